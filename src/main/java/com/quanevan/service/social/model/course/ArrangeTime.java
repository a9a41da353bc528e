/*
 * Models one time slot, with a weekday, start, end and duration strings, and optionally a
 * lectureDate. It builds string keys and descriptions, compares slots by weekday or by date,
 * orders them by time, and turns a slot's date into a single weekday bit. The ordering and the
 * weekday bit both parse lectureDate plus startTime with the pattern yyyy-MM-dd HH:mm:ss, and any
 * text that fails to parse is treated as the current time.
 */
package com.quanevan.service.social.model.course;

import androidx.annotation.NonNull;

import com.quanevan.service.common.global.GlobalConfig;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 查询 时间的序列化*
 */

public class ArrangeTime implements Serializable, Comparable<ArrangeTime> {


    public int weekday;
    public String startTime;
    public String endTime;
    public String duration;
    /**
     * Null after the four-argument constructor; getStringDescription then leaves it out, but
     * compareTo and getWeekdayBitOperation format it as null, so parsing fails and the current
     * time is used.
     */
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

    /**
     * 校验
     */
    public void checkWeekDayValid() {
        // Weekday 8 wraps to 1; every other value is left as it is.
        if (this.weekday == 8) {
            this.weekday = 1;
        }
    }


    /**
     * For example, 09:00:00 and 10:00:00 give 09:00:00-10:00:00; weekday and date play no part, so
     * slots on different days share the same key.
     */
    public String getStringKey() {
        return String.format("%s-%s", startTime, endTime);
    }

    public String getStringKeyWithData() {
        return String.format("%s-%s-%s", startTime, endTime, lectureDate);
    }

    /**
     * 比较时间是否重复
     */
    public boolean compareTo1(ArrangeTime arrangeTime) {
        String left = String.format("%s %s %s", weekday, startTime, endTime);
        String right = String.format("%s %s %s", arrangeTime.weekday, arrangeTime.startTime, arrangeTime.endTime);
        return left.equals(right);
    }

    public boolean compareTo2(ArrangeTime arrangeTime) {
        String left = String.format("%s %s %s", lectureDate, startTime, endTime);
        String right = String.format("%s %s %s", arrangeTime.lectureDate, arrangeTime.startTime, arrangeTime.endTime);
        return left.equals(right);
    }

    public String getStringDescription() {
        if (lectureDate == null) {
            return String.format("%s %s %s %s", weekday, startTime, endTime, duration);
        } else {
            return String.format("%s %s %s %s %s", weekday, startTime, endTime, duration, lectureDate);
        }
    }

    @Override
    public int compareTo(@NonNull ArrangeTime o) {
        String sl = String.format("%s %s", lectureDate, startTime);
        String sr = String.format("%s %s", o.lectureDate, o.startTime);

        Date dl = string2Date(sl);
        Date dr = string2Date(sr);
        return dl.compareTo(dr);
    }

    public Date string2Date(String string) {
        // Creating a new formatter on each call means no SimpleDateFormat, which is not
        // thread-safe, is shared between callers.
        DateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            return sf.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
            // Returns the current time instead of null, so callers never receive null but cannot
            // tell a failed parse from a real date.
            return new Date();
        }
    }

    /**
     * 返回位操作weekday
     */
    public int getWeekdayBitOperation() {
        // The date is parsed in the default zone, but the weekday is read in the app's default time
        // zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(GlobalConfig.instance.defaultTimeZone);
        Date date = string2Date(String.format("%s %s", lectureDate, startTime));
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this gives 0 to 6.
        int dayLectured = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // Monday gives 1<<1 = 2, Saturday 1<<6 = 64 and Sunday 1<<7 = 128; bit 0 is never set.
        return 1 << (dayLectured == 0 ? 7 : dayLectured);//星期日映射为7
    }
}
