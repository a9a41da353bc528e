/*
 * A lesson time slot holds a weekday, start and end time strings, a duration and an optional
 * lecture date. The equality helpers compare joined strings, keyed either by weekday or by lecture
 * date. compareTo and getWeekdayBitOperation parse lectureDate plus startTime with the yyyy-MM-dd
 * HH:mm:ss pattern, so both need lectureDate set and startTime carrying seconds. Slots sort
 * chronologically by that parsed date.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ArrangeTime implements Serializable, Comparable<ArrangeTime> {

    public int weekday;
    public String startTime;
    public String endTime;
    public String duration;
    public String lectureDate;

    public ArrangeTime() {
    }

    public ArrangeTime(int weekday, String startTime, String endTime, String duration) {
        this.weekday = weekday;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
    }

    public ArrangeTime(int weekday, String startTime, String endTime, String duration, String lectureDate) {
        this.weekday = weekday;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.lectureDate = lectureDate;
    }

    public void checkWeekDayValid() {
        // Folds weekday 8 back to 1; any other value is left as is.
        if (weekday == 8) weekday = 1;
    }

    /**
     * 注意tostring比较
     */
    public boolean compareTo1(ArrangeTime another) {
        // Matches when weekday, start time and end time are equal, ignoring lectureDate and
        // duration. A null time on both sides still matches, because it joins as the text null.
        return (weekday + " " + startTime + " " + endTime).equals(another.weekday + " " + another.startTime + " " + another.endTime);
    }

    public boolean compareTo2(ArrangeTime another) {
        // Same check keyed by lectureDate instead of weekday, so slots on different dates with
        // equal times do not match.
        return (lectureDate + " " + startTime + " " + endTime).equals(another.lectureDate + " " + another.startTime + " " + another.endTime);
    }

    public String getStringDescription() {
        if (lectureDate == null) {
            return weekday + " " + startTime + " " + endTime + " " + duration;
        } else {
            return weekday + " " + startTime + " " + endTime + " " + duration + " " + lectureDate;
        }
    }

    public String getStringKey() {
        return startTime + "-" + endTime;
    }

    public String getStringKeyWithData() {
        return startTime + "-" + endTime + "-" + lectureDate;
    }

    public int getWeekdayBitOperation() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(CommonGlobal.sInst.mDefaultTimeZone);
        cal.setTime(string2Date(lectureDate + " " + startTime));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; subtracting one and mapping 0 to 7
        // gives Monday 1 through Sunday 7.
        int weekday = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekday == 0) weekday = 7;
        return weekday;
    }

    public Date string2Date(String time) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault());
        try {
            return fmt.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the current time is returned, so callers get a valid Date rather
            // than an exception.
            return new Date();
        }
    }

    @Override
    public int compareTo(ArrangeTime arrangeTime) {
        return string2Date(lectureDate + " " + startTime).compareTo(string2Date(arrangeTime.lectureDate + " " + arrangeTime.startTime));
    }
}
