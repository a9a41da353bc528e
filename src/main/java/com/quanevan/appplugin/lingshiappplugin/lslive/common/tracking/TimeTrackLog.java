/*
 * Packs a group's timing into a log entry under the infoCollection topic: class name, group tag,
 * total seconds and one line per item.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.AliLogBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.eLogTopic;

import java.util.ArrayList;

public class TimeTrackLog extends AliLogBase {
    public TimeTrackLog(String logClass, String groupTag, long time, ArrayList<TimeTrackItem> items){
        super(eLogTopic.infoCollection, "timetrack");

        addLog("time_logClass", logClass);
        addLog("long_time_tracking", groupTag);
        // time is in milliseconds, so 1500 is logged as "1.5".
        addLog("useTime", String.valueOf(time * 0.001));
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        for (TimeTrackItem item : items){
            // Each item line ends with a newline, so the braces enclose one line per item.
            sb.append(item.toString() + '\n');
        }
        sb.append("}");
        addLog("itemTimes", sb.toString());
    }
}
