/*
 * One timed step; an endTime of zero marks it as still running.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;

public class TimeTrackItem {
    public String tag;
    public long startTime;
    public long endTime;

    public TimeTrackItem(){
        endTime = 0;
    }

    @Override
    public String toString(){
        if (endTime != 0) {
            // Durations are milliseconds scaled to seconds, e.g. start 1000 and end 3500 print
            // 2.500000.
            return String.format("Finshed time: %f , %s", 0.001 * (endTime - startTime), tag);
        }
        else {
            // A running item is measured up to the shared service clock instead.
            return String.format("Running timeEst: %f , %s", 0.001 * (CommonGlobal.sInst.serviceDate.getServiceDateToMillis() - startTime), tag);
        }
    }
}
