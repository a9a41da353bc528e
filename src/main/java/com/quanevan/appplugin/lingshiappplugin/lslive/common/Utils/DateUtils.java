/*
 * Parses "yyyy-MM-dd HH:mm:ss" strings into epoch milliseconds and subtracts them, either in the
 * shared format's current zone or in a given one. A parse failure is printed and yields -1 for
 * that side, so the difference comes out skewed instead of failing.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class DateUtils {
    /**
     * One instance is shared by every caller. A zone set by string2MillisWithTimeZone stays on it
     * and applies to later getTimeDelta calls.
     */
    @SuppressLint("SimpleDateFormat")
    private static final DateFormat DEFAULT_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 计算两个时间的差值,单位为毫秒
     *
     * @return beginTime - endTime
     */
    public static long getTimeDelta(String beginTime, String endTime) {
        // The result is positive when beginTime is later; for example, a begin one minute after
        // the end gives 60000.
        return string2Millis(beginTime, DEFAULT_FORMAT) - string2Millis(endTime, DEFAULT_FORMAT);
    }

    /**
     * 通过时区设置，计算两个时间的差值,单位为毫秒
     *
     * @return beginTime - endTime
     */
    public static long getTimeDeltaWithTimeZone(String beginTime, String endTime,
                                                TimeZone zone) {
        return string2MillisWithTimeZone(beginTime, DEFAULT_FORMAT, zone)
                - string2MillisWithTimeZone(endTime, DEFAULT_FORMAT, zone);
    }

    public static long string2Millis(final String time, DateFormat format) {
        // -1 is the fallback when parsing fails.
        long result = -1;
        try {
            result = format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static long string2MillisWithTimeZone(final String time,
                                                 DateFormat format,
                                                 TimeZone zone) {
        long result = -1;
        try {
            format.setTimeZone(zone);
            result = format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
