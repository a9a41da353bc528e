/*
 * Builds a timing log entry under the infoCollection topic, tagged timetrack. It records the class
 * name, the tracking text, the time scaled by 0.001 (2000 gives about 2) and a braced list of item
 * strings.
 */
package com.quanevan.common.tracking;

import com.quanevan.common.log.model.AliLogBase;
import com.quanevan.common.log.model.eLogTopic;

import java.util.ArrayList;

import download2.BookUtils;

/**
 * 计时埋点的log
 */

public class TimeTrackLog extends AliLogBase {

    public TimeTrackLog(String logClass, String long_time_tracking, long useTime, ArrayList<BookUtils> itemTimes) {
        super(eLogTopic.infoCollection, "timetrack");
        addLog("time_logClass", logClass);
        addLog("long_time_tracking", long_time_tracking);
        addLog("useTime", String.valueOf(useTime * 0.001));

        // Each item's toString is followed by a newline inside the braces, so an empty list gives
        // just {}.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        for (BookUtils e : itemTimes) {
            sb.append(e.toString());
            sb.append('\n');
        }
        sb.append('}');

        addLog("itemTimes", sb.toString());
    }
}
