/*
 * Estimates the current server time from one server timestamp and the local clock reading taken
 * when it was set. Each getter adds the elapsed local time to the stored server time, and some
 * format the result in the zone that was default at construction.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.app;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class UpdateDate {

    private DateFormat format;
    private long         serviceDate;
    private long         localDate;

    public UpdateDate() {
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getDefault());
    }

    public String getServiceDateToString() {
        // E.g. server time 1000000 set at local 400000 and read at local 400500 gives 1000500.
        // Before any set both values are 0, so local time is returned.
        long toShow = System.currentTimeMillis() - localDate + serviceDate;
        return format.format(new Date(toShow));
    }


    public long getServiceDateToMillis() {
        return System.currentTimeMillis() - localDate + serviceDate;
    }

    public String getServiceDateToyyyyMMdd() {
        long toShow = System.currentTimeMillis() - localDate + serviceDate;
        // The pattern has one space, so index 0 is yyyy-MM-dd and index 1 (used below) is
        // HH:mm:ss.
        String[] temp =  format.format(new Date(toShow)).split(" ");
        return temp[0];
    }
    public String getServiceDateToHHmmss() {
        long toShow = System.currentTimeMillis() - localDate + serviceDate;
        String[] temp =  format.format(new Date(toShow)).split(" ");
        return temp[1];
    }

    public synchronized void setServiceDate(long serviceDate) {
        this.serviceDate = serviceDate;
        localDate = System.currentTimeMillis();
    }

}
