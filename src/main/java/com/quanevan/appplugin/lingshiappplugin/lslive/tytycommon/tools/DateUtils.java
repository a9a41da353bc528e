/*
 * Parses, formats, compares and offsets date and time strings, and builds localized day, weekday,
 * remaining-time and countdown text. Three time sources are mixed: the server clock from
 * Global.common.serviceDate or CommonGlobal.sInst.serviceDate, the device clock, and the zone held
 * in ServiceGlobal.common.mDefaultTimeZone. Which one a method uses decides which day or hour it
 * reports. The static methods lean on shared DateUtilsImp instances such as date and dateTime,
 * each bound to one pattern, for parsing, day arithmetic and comparisons, while displayed words
 * and colors come from SkinResourcesUtils resources. Many methods build a fresh SimpleDateFormat
 * per call and turn parse failures into an empty string, -1, 0, false or the current time instead
 * of throwing.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import com.alibaba.idst.nui.StringConcat;
import ParamUtils.TextJoiner;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.SpannableStringHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.TimeUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Unless a zone is set on it, every SimpleDateFormat built here parses and prints in the device
 * default zone, and those built without LOCALE use the default locale at creation time.
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {

    /**
     * Millisecond counts per unit, used to split durations by integer division; when the other
     * operand is a long, products such as hour * HOUR are computed in long.
     */
    public final static int MSEC = 1;
    public final static int SEC = 1000;
    public final static int MIN = 60000;
    public final static int HOUR = 3600000;
    public final static int DAY = 86400000;
    /**
     * Placeholder text returned by getDateYMDBefore2 for an empty input; the one- and two-argument
     * getDateYMDBefore and getDateMDHMBefore overloads pass the same "-" as their default.
     */
    public final static String NO_DATE = "-";
    public final static String DATE_EMPTY = "";
    public static final String sDate = "2099-12-31";
    /**
     * Captured once when the class loads, so a later change of the default locale does not reach
     * formats built with LOCALE.
     */
    private static final Locale LOCALE = Locale.getDefault();
    /**
     * Shared format instances with no zone set, so getNowDateString, getNowString and
     * getNowTimeString render server millis in the device default zone.
     */
    private static final DateFormat DEFAULT_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final DateFormat DEFAULT_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");
    private static final DateFormat DEFAULT_FORMAT_TIME = new SimpleDateFormat("HH:mm:ss");
    /**
     * Each instance parses and formats with the pattern given first; date (yyyy-MM-dd) backs the
     * day comparisons and day counts, and dateTime (yyyy-MM-dd HH:mm:ss) backs most time parsing
     * in the static methods below.
     */
    public static DateUtilsImp date = new DateUtilsImp("yyyy-MM-dd", sDate);
    public static DateUtilsImp dateTime = new DateUtilsImp("yyyy-MM-dd HH:mm:ss", sDate + " 00:00:00");
    public static DateUtilsImp dateTime2 = new DateUtilsImp("yyyy-MM-dd HH:mm:ss", sDate + " 00:00:00");
    public static DateUtilsImp dateTime3 = new DateUtilsImp("MM/dd HH:mm", sDate + " 00:00:00");
    public static DateUtilsImp dateTime4 = new DateUtilsImp("yyyy/MM/dd HH:mm", sDate + " 00:00:00");
    public static DateUtilsImp dateTime5 = new DateUtilsImp("yyyy/MM/dd", sDate);
    public static DateUtilsImp dateTime6 = new DateUtilsImp("yy/MM/dd HH:mm", "99-12-31 00:00:00");
    public static DateUtilsImp dateHHmm = new DateUtilsImp("HH:mm", "00:00");
    public static DateUtilsImp dateHHmmss = new DateUtilsImp("HH:mm:ss", "00:00");
    public static DateUtilsImp datehhmm = new DateUtilsImp("hh:mm", "00:00");
    public static DateUtilsImp dateYyMmDd = new DateUtilsImp("yyyy/MM/dd", "00:00");
    public static DateUtilsImp dateMD = new DateUtilsImp("MM/dd", "12/31");
    public static DateUtilsImp dateYMD = new DateUtilsImp("yy/MM/dd", "99/12/31");
    public static DateUtilsImp dateHM = new DateUtilsImp("yyyy-MM-dd HH:mm", sDate + " 00:00");
    public final static String FORMAT_HM = "HH:mm";
    public static final String FORMAT_YMDHM = "yy/MM/dd HH:mm";
    public static final String FORMAT_YMDHM2 = "yyyy/MM/dd HH:mm";
    public static final String FORMAT_MDHM = "MM/dd HH:mm";
    public static final String FORMAT_YMD = "yy/MM/dd";
    public static final String FORMAT_Y = "yyyy年";
    public static final String FORMAT_Y_CONCISE = "yy年";
    public static final String FORMAT_MD = "MM/dd";
    public static final String FORMAT_MD_CHINESE = "MM月dd日";
    public static final String FORMAT_MD_CHINESE_CONCISE = "M月d日";
    public static final String FORMAT_MD_POINT = "M.d";
    public static final String FORMAT_YMD_CHINESE = "yy年MM月dd日";
    public static final String FORMAT_YMD_CHINESE2 = "yyyy年MM月dd日";
    public static final String FORMAT_YMD_CHINESE2_CONCISE = "yy年M月d日";
    public static final String FORMAT_MD_CONCISE = "M/d";
    public static final String FORMAT_YMD_CONCISE = "yy/M/d";
    public static final String FORMAT_ORIGINAL_YMD = "yyyy-MM-dd";
    public static final String FORMAT_ORIGINAL_YMDHM = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_ORIGINAL_YMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_GENERAL_YMD = "yyyy/MM/dd";
    /**
     * Holds one yyyy-MM-dd format per thread, created on first use by DateUtilsImp.getDateFormat
     * and reused by isToday and isYesterday.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();


    /**
     * Slices the server-time string yyyy-MM-dd HH:mm:ss: the last '-' sits before the day, so the
     * two characters before it are the month; text "03" drops its leading 0 and returns 3.
     */
    public static int getNowMonthOfDay() {
        String nowString = getNowString();
        String string = nowString.substring(nowString.lastIndexOf("-") - 2, nowString.lastIndexOf("-"));
        if (!TextUtils.isEmpty(string)) {
            if (string.substring(0, 1).equals("0")) {
                return Integer.valueOf(string.substring(1, 2));
            } else {
                return Integer.valueOf(string);
            }
        } else {
            return 0;
        }
    }

    /**
     * The two characters after the last '-' of getNowString() are the day; "09" returns 9 and "21"
     * returns 21.
     */
    public static int getNowDay() {
        String nowString = getNowString();
        String string = nowString.substring(nowString.lastIndexOf("-") + 1, nowString.lastIndexOf("-") + 3);
        if (!TextUtils.isEmpty(string)) {
            if (string.substring(0, 1).equals("0")) {
                return Integer.valueOf(string.substring(1, 2));
            } else {
                return Integer.valueOf(string);
            }
        } else {
            return 0;
        }
    }

    /**
     * Both no-argument forms read the server clock through getNowString(), not the device clock.
     */
    public static int getNowHourOfDay() {
        return getNowHourOfDay(false);
    }

    public static int getNowMinuteOfDay() {
        return getNowMinuteOfDay(false);
    }


    /**
     * true reads the device clock and renders it in ServiceGlobal.common.mDefaultTimeZone with a
     * fresh format; false renders server millis through the shared DEFAULT_FORMAT_DATE in the
     * device zone, so the two can report different dates when the zones differ.
     */
    public static String getNowDateString(boolean useLocalTime) {
        if (useLocalTime) {
            String localDateString = getLocalDateString(new SimpleDateFormat(DateUtils.FORMAT_ORIGINAL_YMD));
            LSLogUtils.d("getNowDateString currentTimeMillis(): " + localDateString);
            return localDateString;
        }
        return millis2String(Global.common.serviceDate.getServiceDateToMillis(), DEFAULT_FORMAT_DATE);
    }

    public static String getNowDateString() {
        return getNowDateString(false);
    }

    /**
     * Several helpers here slice this string by position, so its yyyy-MM-dd HH:mm:ss layout must
     * not change.
     */
    public static String getNowString(boolean useLocalTime) {
        if (useLocalTime) {
            String localDateString = getLocalDateString(new SimpleDateFormat(DateUtils.FORMAT_ORIGINAL_YMDHMS));
            LSLogUtils.d("getNowDateString currentTimeMillis(): " + localDateString);
            return localDateString;
        }

        return millis2String(Global.common.serviceDate.getServiceDateToMillis(), DEFAULT_FORMAT);
    }

    /**
     * Same two sources as getNowDateString, rendered as HH:mm:ss.
     */
    public static String getNowTimeString(boolean useLocalTime) {
        if (useLocalTime) {
            String localDateString = getLocalDateString(new SimpleDateFormat("HH:mm:ss"));
            LSLogUtils.d("getNowTimeString currentTimeMillis(): " + localDateString);
            return localDateString;
        }

        return millis2String(Global.common.serviceDate.getServiceDateToMillis(), DEFAULT_FORMAT_TIME);
    }

    /**
     * Sets the zone on the caller's format, which keeps it after return, so each caller passes a
     * new instance; the time itself always comes from the device clock.
     */
    private static String getLocalDateString(DateFormat format) {
        format.setTimeZone(ServiceGlobal.common.mDefaultTimeZone);
        String localDate = format.format(new Date(System.currentTimeMillis()));
        LSLogUtils.d("mDefaultTimeZone date : " + localDate);
        return localDate;
    }


    /**
     * The local branch reads HOUR_OF_DAY from a calendar in mDefaultTimeZone; otherwise the two
     * characters before the first ':' of getNowString() are the hour, so "... 07:45:10" gives "07"
     * and returns 7.
     */
    public static int getNowHourOfDay(boolean useLocalTime) {
        if (useLocalTime) {
            Calendar c = Calendar.getInstance();
            c.setTimeZone(ServiceGlobal.common.mDefaultTimeZone);
            return c.get(Calendar.HOUR_OF_DAY);
        } else {
            String nowString = getNowString();
            String string = nowString.substring(nowString.indexOf(":") - 2, nowString.indexOf(":"));

            if (TextUtils.isEmpty(string)) {
                return 0;
            }
            if (string.substring(0, 1).equals("0")) {
                return Integer.parseInt(string.substring(1, 2));
            }
            return Integer.parseInt(string);
        }
    }

    /**
     * The last ':' of getNowString() precedes the seconds, so the two characters before it are the
     * minute; "... 07:45:10" returns 45.
     */
    public static int getNowMinuteOfDay(boolean useLocalTime) {
        if (useLocalTime) {
            Calendar c = Calendar.getInstance();
            c.setTimeZone(ServiceGlobal.common.mDefaultTimeZone);
            return c.get(Calendar.MINUTE);
        } else {
            String nowString = getNowString();
            String string = nowString.substring(nowString.lastIndexOf(":") - 2, nowString.lastIndexOf(":"));
            if (TextUtils.isEmpty(string)) {
                return 0;
            }
            if (string.substring(0, 1).equals("0")) {
                return Integer.parseInt(string.substring(1, 2));
            }
            return Integer.parseInt(string);
        }
    }

    public static String getNowString() {
        return getNowString(false);
    }

    public static String getNowTimeString() {
        return getNowTimeString(false);
    }

    /**
     * Device clock in the device zone, unlike getNowTimeString(), which defaults to server time.
     */
    public static String getCurrentTime(){
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(new Date());
    }

    /**
     * 当前时间的 年、月、日、时、分、秒
     */
    public static int[] getCurrentTimeArray() {
        // Device clock; Calendar.MONTH is 0-based, so one is added to give 1 to 12. Slots are
        // year, month, day, hour, minute, second.
        int[] timeArray = new int[6];
        Calendar calendar = Calendar.getInstance();
        timeArray[0] = calendar.get(Calendar.YEAR);
        timeArray[1] = calendar.get(Calendar.MONTH) + 1;
        timeArray[2] = calendar.get(Calendar.DAY_OF_MONTH);
        timeArray[3] = calendar.get(Calendar.HOUR_OF_DAY);
        timeArray[4] = calendar.get(Calendar.MINUTE);
        timeArray[5] = calendar.get(Calendar.SECOND);
        return timeArray;
    }

    /**
     * 偏移若干天后的 年、月、日、时、分、秒
     */
    public static int[] getOffsetTimeArray(int nOffsetDay) {
        // Starts from server time moved by nOffsetDay days in the device zone; same slot layout
        // and 1-based month as getCurrentTimeArray.
        int[] timeArray = new int[6];
        Calendar calendar = DateUtilsImp.getCalendarAfterOffset(nOffsetDay);
        timeArray[0] = calendar.get(Calendar.YEAR);
        timeArray[1] = calendar.get(Calendar.MONTH) + 1;
        timeArray[2] = calendar.get(Calendar.DAY_OF_MONTH);
        timeArray[3] = calendar.get(Calendar.HOUR_OF_DAY);
        timeArray[4] = calendar.get(Calendar.MINUTE);
        timeArray[5] = calendar.get(Calendar.SECOND);
        return timeArray;
    }

    public static int getRestDayCountBeforeDate(List<String> restDays, String endDate) {
        // Counts entries on or before endDate, both read as yyyy-MM-dd in mDefaultTimeZone; an
        // unparsable entry makes isBeforeEqual return false and is not counted, duplicates count
        // each time, and a null or empty list gives 0.
        int count = 0;
        if (restDays != null && !restDays.isEmpty()) {
            for (String restDay : restDays) {
                if (date.isBeforeEqual(restDay, endDate)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 返回长整型的时间
     *
     * @return to millis
     */
    public static long string2Millis(String time, DateFormat format) {
        // The zone set here stays on the caller's format after return. DateFormat.parse(String)
        // reads only the matching prefix, so trailing text is ignored, and a ParseException
        // returns -1.
        try {
            format.setTimeZone(CommonGlobal.sInst.mDefaultTimeZone);
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Prints in whatever zone the given format already carries.
     */
    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    public static String millis2FormatString(long millis) {
        // Splits a duration by whole hours, then minutes, then seconds: 3,725,000 ms gives hour 1,
        // left 125,000, minute 2, second 5. Hours are not capped at 24, and values below 10 go
        // through TextJoiner.joinLong with "0".
        long hour = millis / HOUR;
        long left = millis - hour * HOUR;
        long minute = left / MIN;
        long second = (left - minute * MIN) / SEC;
        return StringConcat.concat(hour < 10 ? TextJoiner.joinLong(hour, "0") : String.valueOf(hour), ":", minute < 10 ? TextJoiner.joinLong(minute, "0") : String.valueOf(minute), ":", second < 10 ? TextJoiner.joinLong(second, "0") : String.valueOf(second));
    }

    public static String getDateToString(Date date, String dateFormat) {
        // Device zone and default locale; a bad pattern throws IllegalArgumentException to the
        // caller.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        return simpleDateFormat.format(date);
    }

    public static String getDateToString(long date, String dateFormat) {
        Date d = new Date(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        return simpleDateFormat.format(d);
    }

    public static String beijingZoneToLocalZone(String strDate) {
        // Defaults the source pattern to yyyy-MM-dd HH:mm and returns only HH:mm.
        return beijingZoneToLocalZone(strDate, FORMAT_ORIGINAL_YMDHM, FORMAT_HM);
    }

    public static String beijingZoneToLocalZone(String strDate, String pattern) {
        return beijingZoneToLocalZone(strDate, FORMAT_ORIGINAL_YMDHM, pattern);
    }

    public static String beijingZoneToLocalZone(String strDate, String srcPattern, String dstPattern) {
        // Hands zoneAToZoneB the display name returned for GMT+08:00 as the source zone text and
        // the ID of ServiceGlobal.common.mDefaultTimeZone as the target.
        String defaultTimezoneShort = TimeZone.getTimeZone("GMT+08:00").getDisplayName();
        return zoneAToZoneB(strDate, srcPattern, dstPattern, defaultTimezoneShort, ServiceGlobal.common.mDefaultTimeZone.getID());
    }

    private static String zoneAToZoneB(String strDate, String srcPattern, String dstPattern, String fromTimezoneShort, String toTimezoneShort) {
        // Empty input returns an empty string before any format is built.
        if (TextUtils.isEmpty(strDate)) {
            return "";
        }
        DateFormat commoncDateFormat = new SimpleDateFormat(srcPattern, LOCALE);
        DateFormat srcDateFormat = new SimpleDateFormat(srcPattern, LOCALE);
        DateFormat resultDateFormat = new SimpleDateFormat(dstPattern, LOCALE);

        try {
            TimeZone srcTimeZone = TimeZone.getTimeZone(fromTimezoneShort);
            TimeZone toTimeZone = TimeZone.getTimeZone(toTimezoneShort);
            srcDateFormat.setTimeZone(srcTimeZone);
            // Parsing in the source zone turns the wall-clock text into an instant.
            Date date = srcDateFormat.parse(strDate);
            // Formatting and reparsing in the same zone drops fields the pattern lacks, such as
            // seconds under yyyy-MM-dd HH:mm.
            date = srcDateFormat.parse(srcDateFormat.format(date));
            // Formatting in the target zone yields that zone's wall time; reparsing it with the
            // device-zone commoncDateFormat gives a Date whose device-zone fields equal that wall
            // time, so the device-zone resultDateFormat prints it unchanged in dstPattern.
            srcDateFormat.setTimeZone(toTimeZone);
            date = commoncDateFormat.parse(srcDateFormat.format(date));
            return resultDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String getDateWithFormat(String dateString, String format) {
        // Parses and prints with the same pattern to normalize the text: under HH:mm, "7:5"
        // becomes "07:05". A parse failure returns an empty string, and unlike the three-argument
        // form there is no empty check.
        SimpleDateFormat sdf = new SimpleDateFormat(format, LOCALE);
        try {
            Date date = sdf.parse(dateString);
            return sdf.format(date);
        } catch (ParseException e) {
        }
        return "";
    }

    public static String getDateWithFormat(String dateString, String srcFormat, String dstFormat) {
        // Converts between patterns: yyyy-MM-dd HH:mm:ss text ending "18:30:00" with dstFormat
        // HH:mm gives "18:30". Empty or unparsable input gives an empty string.
        if (TextUtils.isEmpty(dateString)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(srcFormat, LOCALE);
        try {
            Date date = sdf.parse(dateString);
            return new SimpleDateFormat(dstFormat, LOCALE).format(date);
        } catch (ParseException e) {
            return "";
        }
    }

    public static Date getStringToDate(String dString, String dateFormat) {
        // On a parse failure the result is the current device time, so callers cannot tell a
        // failure from a valid date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        Date date = new Date();

        try {
            date = simpleDateFormat.parse(dString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static int BirthdayToAge(Date birthDay) {

        // Counts whole years against the device clock: a birth in the current year or later gives
        // 0. Born month 5 day 20, on month 5 day 19 ten years later, the year difference is 10,
        // the months tie, and the earlier day takes it to 9.
        Calendar cal = Calendar.getInstance();

        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH) + 1;
        int dayBirth = cal.get(Calendar.DAY_OF_MONTH);


        Calendar curCal = Calendar.getInstance();
        int yearCur = curCal.get(Calendar.YEAR);
        int monthCur = curCal.get(Calendar.MONTH) + 1;
        int dayCur = curCal.get(Calendar.DAY_OF_MONTH);

        int age = yearCur - yearBirth;
        if (age <= 0)
            return 0;

        int montDif = monthCur - monthBirth;
        if (montDif < 0) {
            age = age - 1;
            return age;
        }

        if (montDif != 0)
            return age;

        if (dayCur - dayBirth < 0) {
            age = age - 1;
            return age;
        }

        return age;
    }

    public static long getStringToDateTime(String dString, String dateFormat) {
        // On a parse failure this returns the current device time in millis.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(dString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static long getTimeDelta(String startTime, String endTime) {
        // Start minus end, so the result is positive when start is later; either side that fails
        // to parse counts as -1 and the result is not flagged.
        DateFormat format = new SimpleDateFormat(FORMAT_ORIGINAL_YMDHMS);
        return string2Millis(startTime, format) - string2Millis(endTime, format);
    }

    public static String getTimeDesc(String time, String desc) {
        // time must be yyyy-MM-dd HH:mm:ss. Chinese puts the getAMPM text before desc and other
        // languages after it; any exception returns an empty string.
        try {
            StringBuilder builder;
            if (Global.setting.language == eLan.ch) {
                builder = new StringBuilder();
                builder.append(date.getAMPM(dateTime.string2Calendar(time)));
                builder.append(desc);
            } else {
                builder = new StringBuilder();
                builder.append(desc);
                builder.append(date.getAMPM(dateTime.string2Calendar(time)));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getTimeDescOfDay() {
        // The no-argument form uses the device clock in mDefaultTimeZone (true), unlike the
        // no-argument getNowHourOfDay.
        return getTimeDescOfDay(true);
    }

    public static String getTimeDescOfDay(boolean useLocalTime) {
        // Fills the same three-slot resource in two orders: English passes hour, minute, then the
        // getAMPM text, and other languages pass the getAMPM text, hour, then minute. The hour is
        // the 24-hour value.
        try {
            if (Global.setting.language == eLan.en) {
                return String.format(SkinResourcesUtils.getString(AppResources.string.description_start_time_of_day_enq_3s),
                        getNowHourOfDay(useLocalTime), getNowMinuteOfDay(useLocalTime),
                        date.getAMPM(dateTime.string2Calendar(getNowString(useLocalTime))));
            }
            return String.format(SkinResourcesUtils.getString(AppResources.string.description_start_time_of_day_enq_3s),
                    date.getAMPM(dateTime.string2Calendar(getNowString(useLocalTime))), getNowHourOfDay(useLocalTime),
                    getNowMinuteOfDay(useLocalTime));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getNoticeTime(String time) {
        // time is read as yyyy-MM-dd HH:mm:ss; hh:mm gives a 12-hour clock, and amPm is null when
        // parsing fails.
        String hourMinute = dateTime.getDateFormat(time, "hh:mm");
        String amPm;
        try {
            amPm = dateTime.getAMPM(dateTime.string2Calendar(time));
        } catch (ParseException e) {
            e.printStackTrace();
            amPm = null;
        }
        StringBuilder builder = new StringBuilder();
        try {
            // No day prefix when the date is today by server time, description_z_tian for
            // yesterday, otherwise the weekday text from dateToWeek; an exception leaves the
            // prefix out and the time is still returned.
            String dayDesc = "";
            if (!DateUtilsImp.isToday(time)) {
                if (DateUtilsImp.isYesterday(time)) {
                    dayDesc = SkinResourcesUtils.getString(AppResources.string.description_z_tian);
                } else {
                    dayDesc = dateToWeek(time);
                }
            }
            if (!TextUtils.isEmpty(dayDesc)) {
                builder.append(dayDesc + "  ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Chinese appends amPm and then hourMinute; other languages append hourMinute, two spaces,
        // then amPm.
        eLan language = Global.setting.language;
        return builder.append(language == eLan.ch ? amPm : ParamUtils.TextJoiner.concat(hourMinute, "  "))
                .append(Global.setting.language != eLan.ch ? amPm : hourMinute).toString();
    }

    public static String getAppTimezoneName() {
        // Empty unless Global.setting.isDifTimezone is set; Global.isTytyUSA() picks which title
        // resource is shown.
        return Global.isTytyUSA() ? (Global.setting.isDifTimezone ? SkinResourcesUtils.getString(AppResources.string.title_pst_time) : "")
                : (Global.setting.isDifTimezone ? SkinResourcesUtils.getString(AppResources.string.title_beijing_time) : "");
    }

    public static String getLocalTimezoneName() {
        // Wraps the display name of mDefaultTimeZone, in the default locale, in parentheses.
        return "(" + ServiceGlobal.common.mDefaultTimeZone.getDisplayName() + ")";
    }

    public static String getWeekDay(int position) {
        // Positions 1 to 7 map to description_z_yi through description_z_ri, and anything else to
        // description_mt_tian; this numbering is offset from indexToWeek, where 0 is
        // description_z_ri.
        String weekDay = "";
        switch (position) {
            case 1:
                return weekDay = SkinResourcesUtils.getString(AppResources.string.description_z_yi);
            case 2:
                return weekDay = SkinResourcesUtils.getString(AppResources.string.description_z_er);
            case 3:
                return weekDay = SkinResourcesUtils.getString(AppResources.string.description_z_san);
            case 4:
                return weekDay = SkinResourcesUtils.getString(AppResources.string.description_z_si);
            case 5:
                return weekDay = SkinResourcesUtils.getString(AppResources.string.description_z_wu);
            case 6:
                return weekDay = SkinResourcesUtils.getString(AppResources.string.description_z_liu);
            case 7:
                return weekDay = SkinResourcesUtils.getString(AppResources.string.description_z_ri);
            default:
                return weekDay = SkinResourcesUtils.getString(AppResources.string.description_mt_tian);
        }
    }

    public static String getWeekFromDate(String dateStr) {
        // Reads a yyyy-MM-dd prefix in the device zone; DAY_OF_WEEK runs from 1 for Sunday, so
        // subtracting one indexes an array that starts with description_z_ri. A parse failure
        // returns an empty string.
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_ORIGINAL_YMD, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(dateStr));
            String[] weekdays = new String[]{SkinResourcesUtils.getString(AppResources.string.description_z_ri), SkinResourcesUtils.getString(AppResources.string.description_z_yi), SkinResourcesUtils.getString(AppResources.string.description_z_er), SkinResourcesUtils.getString(AppResources.string.description_z_san), SkinResourcesUtils.getString(AppResources.string.description_z_si), SkinResourcesUtils.getString(AppResources.string.description_z_wu), SkinResourcesUtils.getString(AppResources.string.description_z_liu)};
            int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (w < 0) {
                return "";
            }
            return weekdays[w];
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getWeekFromDateID(String dateStr) {
        // Same lookup as getWeekFromDate but returns the resource ID, or -1 on a parse failure,
        // which callers must check before resolving it.
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_ORIGINAL_YMD, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(dateStr));
            int[] weekdayIds = new int[]{AppResources.string.description_z_ri, AppResources.string.description_z_yi, AppResources.string.description_z_er, AppResources.string.description_z_san, AppResources.string.description_z_si, AppResources.string.description_z_wu, AppResources.string.description_z_liu};
            int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (w < 0) {
                return -1;
            }
            return weekdayIds[w];
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Uses the device zone; the Unit marker has source retention only and no runtime effect.
     */
    @Unit
    public static int getIndexWeek(Date date) {
        return getIndexWeek(date, false);
    }

    public static int getIndexWeek(Date date, boolean useLocalTime) {
        // Returns 0 for Sunday through 6 for Saturday and -1 for null; useLocalTime builds the
        // calendar in mDefaultTimeZone, so the weekday follows that zone's wall date.
        if (date == null) {
            return -1;
        }
        Calendar calendar;
        if (useLocalTime) {
            calendar = Calendar.getInstance(ServiceGlobal.common.mDefaultTimeZone);
        } else {
            calendar = Calendar.getInstance();
        }

        try {
            calendar.setTime(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int w = calendar.get(Calendar.DAY_OF_WEEK);
        w = w - 1;
        if (w < 0) {
            w = 0;
        }
        return w;
    }

    public static String dateToWeek(String date) {
        // Uses the description_xq* set; on a parse failure the calendar stays at the current time,
        // so today's weekday is returned instead of an error value.
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_ORIGINAL_YMD);
        String[] weekdays = new String[]{SkinResourcesUtils.getString(AppResources.string.description_xqr), SkinResourcesUtils.getString(AppResources.string.description_xqy), SkinResourcesUtils.getString(AppResources.string.description_xqe), SkinResourcesUtils.getString(AppResources.string.description_xq_san), SkinResourcesUtils.getString(AppResources.string.description_xq_si), SkinResourcesUtils.getString(AppResources.string.description_xqw), SkinResourcesUtils.getString(AppResources.string.description_xql)};
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int w = calendar.get(Calendar.DAY_OF_WEEK);
        w = w - 1;
        if (w < 0) {
            w = 0;
        }
        return weekdays[w];
    }

    public static String dateToWeek(Date date) {
        return dateToWeek(date, false);
    }

    public static String dateToWeek(Date date, boolean useLocalTime) {
        // Null gives null; otherwise the same Sunday-first index as getIndexWeek picks from the
        // description_z_* set.
        if (date == null) {
            return null;
        }
        String[] weekdays = new String[]{SkinResourcesUtils.getString(AppResources.string.description_z_ri), SkinResourcesUtils.getString(AppResources.string.description_z_yi), SkinResourcesUtils.getString(AppResources.string.description_z_er), SkinResourcesUtils.getString(AppResources.string.description_z_san), SkinResourcesUtils.getString(AppResources.string.description_z_si), SkinResourcesUtils.getString(AppResources.string.description_z_wu), SkinResourcesUtils.getString(AppResources.string.description_z_liu)};
        Calendar calendar;
        if (useLocalTime) {
            calendar = Calendar.getInstance(ServiceGlobal.common.mDefaultTimeZone);
        } else {
            calendar = Calendar.getInstance();
        }

        try {
            calendar.setTime(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int w = calendar.get(Calendar.DAY_OF_WEEK);
        w = w - 1;
        if (w < 0) {
            w = 0;
        }
        return weekdays[w];
    }

    public static String indexToWeek(int week) {
        // Takes the Sunday-first index 0 to 6; any value outside that range falls back to index 0.
        if (week < 0 || week > 6) {
            week = 0;
        }
        String[] weekdays = new String[]{SkinResourcesUtils.getString(AppResources.string.description_z_ri), SkinResourcesUtils.getString(AppResources.string.description_z_yi), SkinResourcesUtils.getString(AppResources.string.description_z_er), SkinResourcesUtils.getString(AppResources.string.description_z_san), SkinResourcesUtils.getString(AppResources.string.description_z_si), SkinResourcesUtils.getString(AppResources.string.description_z_wu), SkinResourcesUtils.getString(AppResources.string.description_z_liu)};

        return weekdays[week];
    }

    public static String getTimeStampToCh(String strTimeStamp) {
        // Turns yyyy-MM-dd HH:mm:ss text into the yyyy年MM月dd日 layout; a parse failure returns an
        // empty string.
        DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        DateFormat dateFormatterPre = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        try {
            Date date = dateFormatter.parse(strTimeStamp);
            return dateFormatterPre.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static SpannableString handleTimeCountDown(Context mContext, long mClosingTime) {
        // Worked split: 90,061,000 ms gives hour 25, day 1, displayHour 1, left 61,000, minute 1,
        // second 1. Only the under-a-day branch and the portrait branch show the total hour count.
        long hour = mClosingTime / HOUR;//计算差多少小时
        long day = hour / 24;//计算差多少天
        long displayHour = hour % 24;
        long left = mClosingTime - hour * HOUR;
        long minute = left / MIN;//计算差多少分钟
        long second = (left - minute * MIN) / SEC;//计算差多少秒
        String hourStr;
        if (hour < 10) {
            hourStr = TextJoiner.joinLong(hour, "0");
        } else {
            hourStr = String.valueOf(hour);
        }
        String minuteStr;
        if (minute < 10) {
            minuteStr = TextJoiner.joinLong(minute, "0");
        } else {
            minuteStr = String.valueOf(minute);
        }
        String secondStr;
        if (second < 10) {
            secondStr = TextJoiner.joinLong(second, "0");
        } else {
            secondStr = String.valueOf(second);
        }

        // Portrait builds HH:mm:ss from total hours, so 25 hours shows as 25 rather than a day
        // count, and colors that text green.
        if (Global.isPortraitApp()) {
            String time = StringConcat.concat(hourStr, ":", minuteStr, ":", secondStr);
            return SpannableStringHelper.decorateAllColorSubStrings(
                    String.format(SkinResourcesUtils.getString(AppResources.string.description_jlskhy_enq_s)
                            , time)
                    , SkinResourcesUtils.getColor(AppResources.color.ls_new_color_green)
                    , time
            );
        }

        // With a day or more, the text shows days, displayHour and minutes with no seconds, each
        // number colored yellow.
        if (day > 0) {

            return SpannableStringHelper.decorateAllColorSubStrings(
                    String.format(SkinResourcesUtils.getString(AppResources.string.description_jlsksfm_d_h_m)
                            , day
                            , displayHour
                            , minuteStr)
                    , SkinResourcesUtils.getColor(AppResources.color.ls_color_yellow)
                    , String.valueOf(day)
                    , String.valueOf(displayHour)
                    , minuteStr
            );

        } else {

            return SpannableStringHelper.decorateAllColorSubStrings(
                    String.format(SkinResourcesUtils.getString(AppResources.string.description_jlsksfm_enq_s)
                            , hourStr
                            , minuteStr
                            , secondStr)
                    , SkinResourcesUtils.getColor(AppResources.color.ls_color_yellow)
                    , hourStr
                    , minuteStr
                    , secondStr
            );

        }

    }


    public static SpannableString handleTimeCountDown(long mClosingTime) {
        // Same duration split as the Context overload, but the styling starts at the leading
        // number and runs to the end of the text.
        long hour = mClosingTime / HOUR;//计算差多少小时
        long day = hour / 24;//计算差多少天
        long displayHour = hour % 24;//计算差多少小时
        long left = mClosingTime - hour * HOUR;
        long minute = left / MIN;//计算差多少分钟
        long second = (left - minute * MIN) / SEC;//计算差多少秒
        String hourStr = String.valueOf(hour);
        if (hour < 10) {
            hourStr = TextJoiner.joinLong(hour, "0");
        }
        String minuteStr = String.valueOf(minute);
        if (minute < 10) {
            minuteStr = TextJoiner.joinLong(minute, "0");
        }
        String secondStr = String.valueOf(second);
        if (second < 10) {
            secondStr = TextJoiner.joinLong(second, "0");
        }

        if (day > 0) {
            String orign = String.format(SkinResourcesUtils.getString(AppResources.string.description_jlsksfm_d_h_m), day
                    , displayHour
                    , minuteStr);
            // The span begins at the first occurrence of the day number's text in the formatted
            // string and runs to its end, styled with the countdown color, size fitFontSize(28)
            // and the flag true.
            String spannable = orign.substring(orign.indexOf(String.valueOf(day)));
            return SpannableStringHelper.decorateSubString(
                    String.format(SkinResourcesUtils.getString(AppResources.string.description_jlsksfm_d_h_m)
                            , day
                            , displayHour
                            , minuteStr)
                    , spannable
                    , LiveSkinResourceUtils.getColor(AppResources.color.ls_live_before_class_countdown_color)
                    , UIUtils.fitFontSize(28)
                    , true);

        } else {
            String orign = String.format(SkinResourcesUtils.getString(AppResources.string.description_jlsksfm_enq_s)
                    , hourStr
                    , minuteStr
                    , secondStr);

            // Under a day the span begins at the first occurrence of the hour text.
            String spannable = orign.substring(orign.indexOf(hourStr));

            return SpannableStringHelper.decorateSubString(
                    String.format(SkinResourcesUtils.getString(AppResources.string.description_jlsksfm_enq_s)
                            , hourStr
                            , minuteStr
                            , secondStr)
                    , spannable
                    , LiveSkinResourceUtils.getColor(AppResources.color.ls_live_before_class_countdown_color)
                    , UIUtils.fitFontSize(28)
                    , true);
        }

    }

    public static String handleTimeRemain(Context mContext, String mUntilDate) {
        // mUntilDate is yyyy-MM-dd; SimpleDateFormat is lenient by default, so " 24:00:00" rolls
        // to 00:00:00 of the next day and the deadline is the end of that date. The remaining time
        // is then split into whole days, hours and minutes.
        long time = getTimeExpend(mUntilDate + " 24:00:00");
        long days = time / DAY;//计算差多少天
        time = time - days * DAY;
        long hours = time / HOUR;//剩余几小时
        time = time - hours * HOUR;
        long mins = time / MIN;//计算差多少分钟
        String dayStr;
        String hourStr;
        String minStr;

        // The day count shown comes from calendar days in date.fromToday, not from the days split
        // above, and is left out when it is not positive; hours and minutes are the remainder
        // after whole days.
        int day = date.fromToday(mUntilDate);
        dayStr = (day > 0) ? String.format(SkinResourcesUtils.getString(AppResources.string.description_remain_day_enq_s), day) : "";

        // A non-positive remainder, including a passed deadline, shows "0".
        if (hours <= 0) {
            hourStr = "0";
        } else {
            hourStr = hours + "";
        }
        if (mins > 0) {
            minStr = mins + "";
        } else {
            minStr = "0";
        }


        // hourStr and minStr are never empty here, so both parts are always formatted; with 1 day
        // 3 h 20 min left they read "3" and "20".
        hourStr = !TextUtils.isEmpty(hourStr) ? (String.format(SkinResourcesUtils.getString(AppResources.string.description_remain_hour_enq_s), hourStr)) : "";
        minStr = !TextUtils.isEmpty(minStr) ? (String.format(SkinResourcesUtils.getString(AppResources.string.description_remain_minute_enq_s), minStr)) : "";
        return String.format(SkinResourcesUtils.getString(AppResources.string.description_send_redo_deadline_tip_enq_s)
                , TextJoiner.concat(dayStr
                        , hourStr
                        , minStr)
        );
    }

    public static long getTimeExpend(String timeStart) {
        // Both strings go through dateTime, which falls back to yyyy-MM-dd HH:mm and then to the
        // current time; the result is positive while timeStart is after server time.
        Date d1 = dateTime.string2Date(timeStart);    //开始时间
        Date d2 = dateTime.string2Date(Global.common.serviceDate.getServiceDateToString());   //服务器当前时间
        return d1.getTime() - d2.getTime();
    }


    public static int integerOfToday() {
        // Device clock, packed as yyyyMMdd in one int: month 3 and day 9 add 309 to year × 10000.
        Calendar calendar = Calendar.getInstance(); // 得到日历
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isAfterToday(String date) {
        // The date parses to midnight in the device zone and is compared with the current device
        // time, so today gives false and tomorrow true; null, empty or unparsable input gives
        // false.
        if (date == null || date.length() == 0)
            return false;

        DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA);

        int dateCmp = 0;
        try {
            Date dt = fmt.parse(date);
            if (dt != null) dateCmp = dt.compareTo(new Date());
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        return dateCmp > 0;
    }


    /**
     * 比较第一个日期是否比第二个日期早
     */
    public static boolean isAgo(String date1, String date2) {
        // Compares year, then month, then day, read in the device zone as the parse was; the same
        // day, an empty input or a parse failure all give false.
        if (TextUtils.isEmpty(date1)) {
            return false;
        }
        if (TextUtils.isEmpty(date2)) {
            return false;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date dt1 = new Date();
        Date dt2 = new Date();
        try {
            dt1 = sdf.parse(date1);
            dt2 = sdf.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        if (dt1.getYear() < dt2.getYear()) {
            return true;
        } else if (dt1.getYear() > dt2.getYear()) {
            return false;
        }

        if (dt1.getMonth() < dt2.getMonth()) {
            return true;
        } else if (dt1.getMonth() > dt2.getMonth()) {
            return false;
        }

        if (dt1.getDate() < dt2.getDate()) {
            return true;
        } else if (dt1.getDate() > dt2.getDate()) {
            return false;
        }

        return false;
    }


    public static String formatClassDate(String start, String end, boolean isNewLine) {
        // Shorthand that keeps start and end times in their given zone.
        return formatClassDate(start, end, isNewLine, false);
    }

    /**
     * @param isNewLine 外部是否开启自动换行
     * @param isLocal   是否用当地时区来显示
     */
    public static String formatClassDate(String start, String end, boolean isNewLine, boolean isLocal) {
        // Calls the full form with isSimpleYear false and isShowYear true, so dates outside the
        // current year print as yy/MM/dd.
        return formatClassDate(start, end, isNewLine, isLocal, false, true, true);
    }

    public static String formatClassDateWithoutYear(String start, String end, boolean isNewLine, boolean isLocal) {
        // isShowYear false makes dates outside the current year print as MM/dd with no year.
        return formatClassDate(start, end, isNewLine, isLocal, false, false, true);
    }


    public static String formatClassDate(String start, String end, boolean isNewLine, boolean isLocal, boolean isSimpleYear) {
        return formatClassDate(start, end, isNewLine, isLocal, isSimpleYear, true, true);
    }

    /**
     * 格式化 22 - 24
     */
    public static String formatClassDate(String startTimeStr, String endTimeStr, boolean isWarp, boolean dirZone, boolean isSimpleYear, boolean isShowYear, boolean isShowMonth) {
        // Both strings are expected as yyyy-MM-dd HH:mm; either one empty gives an empty string.
        if (TextUtils.isEmpty(startTimeStr) || TextUtils.isEmpty(endTimeStr)) {
            return "";
        }

        try {
            Calendar calendar;

            // dirZone parses in the device zone and then holds the instant in a calendar set to
            // mDefaultTimeZone, so the weekday follows that zone's date; otherwise
            // date.string2Calendar reads only the yyyy-MM-dd prefix.
            if (dirZone) {
                calendar = Calendar.getInstance(ServiceGlobal.common.mDefaultTimeZone);
                DateFormat fmt = new SimpleDateFormat(DateUtils.FORMAT_ORIGINAL_YMDHM, LOCALE);
                calendar.setTime(fmt.parse(startTimeStr));
            } else {
                calendar = date.string2Calendar(startTimeStr);
            }

            String weekDay = "";
            String dateIntro;
            String startTime;
            String endTime;
            // isShowMonth only decides whether the "(weekday)" suffix is added.
            if (isShowMonth) {
                weekDay = "(" + date.getWeekFromCalendar(calendar) + ")";
            }

            // dirZone converts start and end through beijingZoneToLocalZone to HH:mm and keeps a
            // converted yyyy-MM-dd HH:mm start for the date part; otherwise times are reformatted
            // as given.
            if (dirZone) {
                startTime = DateUtils.beijingZoneToLocalZone(startTimeStr);
                endTime = DateUtils.beijingZoneToLocalZone(endTimeStr);
                dateIntro = DateUtils.beijingZoneToLocalZone(startTimeStr, DateUtils.FORMAT_ORIGINAL_YMDHM);
            } else {
                startTime = dateTime.getDateFormat(startTimeStr, FORMAT_HM);
                endTime = dateTime.getDateFormat(endTimeStr, FORMAT_HM);
                dateIntro = "";
            }

            // isSimpleYear is passed as showYear and isShowYear as isShowMonth. A current-year
            // class on one line reads MM/dd(weekday) HH:mm-HH:mm, and isWarp puts a newline before
            // the time range.
            if (isWarp) {
                if (dirZone)
                    return date.getDateYMDBefore(dateIntro, "-", false, false, isSimpleYear, isShowYear) + weekDay + "\n" + startTime + "-" + endTime;
                else
                    return date.getDateYMDBefore(startTimeStr, "-", false, false, isSimpleYear, isShowYear) + weekDay + "\n" + startTime + "-" + endTime;

            } else if (dirZone)
                return date.getDateYMDBefore(dateIntro, "-", false, false, isSimpleYear, isShowYear) + weekDay + " " + startTime + "-" + endTime;
            else
                return date.getDateYMDBefore(startTimeStr, "-", false, false, isSimpleYear, isShowYear) + weekDay + " " + startTime + "-" + endTime;

        } catch (ParseException e) {
            // A ParseException from the dirZone parse or from string2Calendar leads to the
            // empty-string result.
            e.printStackTrace();

        }
        return "";
    }


    /**
     * A date in the current year shows MM/dd, otherwise yyyy/MM/dd. Both empty or unparsable gives
     * "-", and one side empty or unparsable leaves "--" on that side. Parse errors are caught
     * before these checks.
     */
    public static String formatClassStartAndEndTime(String startDate, String endDate) {
        SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm");
        SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formatStr = null;
        Date startDate1 = null;
        Date endDate1 = null;
        boolean isCurrentYear = false;
        try {
            // The year check uses start only; if TimeUtil.isCurrentYear throws, start is never
            // parsed and is treated as missing.
            isCurrentYear = TimeUtil.isCurrentYear(startDate);
            startDate1 = sdf_date.parse(startDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            endDate1 = sdf_date.parse(endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When isCurrentYear stayed false, for example after that exception, the day part uses
        // yyyy/MM/dd for both sides.
        SimpleDateFormat sdf_day = new SimpleDateFormat(isCurrentYear ? "MM/dd" : "yyyy/MM/dd");
        if (startDate1 == null && endDate1 == null) {
            return "-";
        } else if (startDate1 == null) {
            // The weekday comes from TimeUtil, applied to the raw input string reformatted to
            // yyyy-MM-dd.
            formatStr = sdf_day.format(endDate1) + "(" + TimeUtil.getDateOfWeek(TimeUtil.formatTime("yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss", endDate)) + ")" + " --" + sdf_time.format(endDate1);
        } else if (endDate1 == null) {
            formatStr = sdf_day.format(startDate1) + "(" + TimeUtil.getDateOfWeek(TimeUtil.formatTime("yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss", startDate)) + ")" + " " + sdf_time.format(startDate1) + "--";
        } else {
            formatStr = sdf_day.format(startDate1) + "(" + TimeUtil.getDateOfWeek(TimeUtil.formatTime("yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss", startDate)) + ")" + " " + sdf_time.format(startDate1) + "-" + sdf_time.format(endDate1);
        }
        return formatStr;
    }

    public static String formatClassStartAndEndTimeWithNotWrap(String startDate, String endDate) {
        // Always prints yyyy/MM/dd, and the branches below test the input strings for emptiness,
        // not whether parsing succeeded.
        SimpleDateFormat sdf_day = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm");
        SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate1 = null;
        Date endDate1 = null;
        try {
            startDate1 = sdf_date.parse(startDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            endDate1 = sdf_date.parse(endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
            return "-";
        } else if (TextUtils.isEmpty(startDate)) {
            return sdf_day.format(endDate1) + " --" + sdf_time.format(endDate1);
        } else if (TextUtils.isEmpty(endDate)) {
            return sdf_day.format(startDate1) + " " + sdf_time.format(startDate1) + "--";
        } else {
            return sdf_day.format(startDate1) + " " + sdf_time.format(startDate1) + "-" + sdf_time.format(endDate1);
        }

    }


    public static String getTimeFromDateTime(String dateTime1) {
        // Reads yyyy-MM-dd HH:mm:ss text and returns HH:mm:ss, or an empty string on failure.
        return dateTime.getDateFormat(dateTime1, "HH:mm:ss");
    }


    public static String tranDate2Str(String week, String start, String end, boolean isWarp) {
        // start and end are read as yyyy-MM-dd HH:mm:ss and shown as HH:mm; the result always ends
        // in a newline, and isWarp also puts one between week and the range.
        String startTime = dateTime.getDateFormat(start, FORMAT_HM);
        String endTime = dateTime.getDateFormat(end, FORMAT_HM);
        String strWrap = null;
        if (isWarp) {
            strWrap = ParamUtils.TextJoiner.concat(week, "\n", TextJoiner.concat(startTime, "-", endTime), "\n");
        } else {
            strWrap = ParamUtils.TextJoiner.concat(week, " ", TextJoiner.concat(startTime, "-", endTime), "\n");
        }
        return strWrap;
    }

    public static Date getLastPeroid(dateType type, Date time) {
        // Steps back in the device zone. Month and year steps clamp the day, so the 31st minus one
        // month into a 30-day month lands on the 30th; a null or unmatched type steps back one
        // day.
        Calendar c = Calendar.getInstance();
        if (dateType.oneDay == type) {
            c.setTime(time);
            c.add(Calendar.DATE, -1);
            return c.getTime();
        } else if (dateType.oneWeek == type) {
            c.setTime(time);
            c.add(Calendar.DATE, -7);
            return c.getTime();
        } else if (dateType.oneMonth == type) {
            c.setTime(time);
            c.add(Calendar.MONTH, -1);
            return c.getTime();
        } else if (dateType.oneYear == type) {
            c.setTime(time);
            c.add(Calendar.YEAR, -1);
            return c.getTime();
        } else if (dateType.twentyYear == type) {
            c.setTime(time);
            c.add(Calendar.YEAR, -20);
            return c.getTime();
        } else { //设定 默认一天
            c.setTime(time);
            c.add(Calendar.DATE, -1);
            return c.getTime();
        }
    }


    /**
     * Source-retention marker, discarded at compile time; it tags getIndexWeek(Date).
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Unit {
    }

    /**
     * Selects the step size used by getLastPeroid.
     */
    public enum dateType {
        oneDay, oneWeek, oneMonth, oneYear, twentyYear
    }


    /**
     * 时间格式化
     */
    public static class DateUtilsImp {

        private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
            @Override
            public SimpleDateFormat initialValue() {
                return new SimpleDateFormat(FORMAT_ORIGINAL_YMDHMS);
            }
        };

        private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
            @Override
            public SimpleDateFormat initialValue() {
                return new SimpleDateFormat(FORMAT_ORIGINAL_YMD);
            }
        };

        /**
         * Pattern used for every parse and format unless a method takes its own pattern.
         */
        private String mFormat;


        public DateUtilsImp(String format) {
            this.mFormat = format;
        }

        public DateUtilsImp(String format, String sDate) {
            this.mFormat = format;

        }

        /**
         * Created lazily, one per thread, with yyyy-MM-dd, LOCALE and the device zone, so
         * SimpleDateFormat's parse state is never shared across threads.
         */
        public static SimpleDateFormat getDateFormat() {
            if (null == DateLocal.get()) {
                DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", LOCALE));
            }
            return DateLocal.get();
        }

        public boolean isValidDate(String sDate) {
            // Null gives false; the parse is lenient and reads only a matching prefix, so text
            // with trailing characters still counts as valid.
            if (null == sDate) return false;
            DateFormat df = new SimpleDateFormat(mFormat);
            Date d = null;
            try {
                d = df.parse(sDate);
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
            return null != d;
        }

        public String string2String(DateUtilsImp format, String sDate) {
            // Parses with the other instance's pattern, including its fallbacks, and prints with
            // this one in mDefaultTimeZone: date.string2String(dateTime, s) turns yyyy-MM-dd
            // HH:mm:ss text into yyyy-MM-dd.
            return date2String(format.string2Date(sDate));
        }

        public String date2String(Date date, String format) {
            // Uses the given pattern instead of mFormat, always in mDefaultTimeZone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, LOCALE);
            simpleDateFormat.setTimeZone(ServiceGlobal.common.mDefaultTimeZone);
            return simpleDateFormat.format(date);
        }

        public Date string2Date(String sDate, boolean bDir) {
            // sDate must not be null. Every "/" becomes "-" before parsing, then mFormat is tried,
            // then yyyy-MM-dd HH:mm, and if both fail the current device time is returned; bDir
            // parses in mDefaultTimeZone.
            sDate = sDate.replace("/", "-");
            DateFormat simpleDateFormat = new SimpleDateFormat(mFormat, LOCALE);
            try {
                if (bDir)
                    simpleDateFormat.setTimeZone(ServiceGlobal.common.mDefaultTimeZone);

                return simpleDateFormat.parse(sDate);
            } catch (ParseException e) {
                try {
                    simpleDateFormat = new SimpleDateFormat(FORMAT_ORIGINAL_YMDHM, LOCALE);
                    if (bDir)
                        simpleDateFormat.setTimeZone(ServiceGlobal.common.mDefaultTimeZone);

                    return simpleDateFormat.parse(sDate);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }

            return new Date();
        }

        public Date string2Date(String sDate) {
            return string2Date(sDate, false);
        }

        public String addTodayFlag(String sDate, String format) {
            // Matches only when sDate equals getToday() text exactly, so it must be written in
            // this instance's pattern; a match wraps the reformatted date in
            // description_j_tian_enq_s.
            String todayDate = getToday();
            if (todayDate.equals(sDate)) {
                return String.format(SkinResourcesUtils.getString(AppResources.string.description_j_tian_enq_s), getDateFormat(sDate, format));
            } else {
                return getDateFormat(sDate, format);
            }
        }

        public String addTodayFlag(String sDate) {
            // Default output pattern is yyyy/MM/dd.
            return addTodayFlag(sDate, DateUtils.FORMAT_GENERAL_YMD);

        }

        public static boolean isToday(String ymd_partten) throws ParseException {
            return isToday(ymd_partten, false);
        }

        public static boolean isToday(String ymd_partten, boolean isDirZone) throws ParseException {
            // Server time, read in the device zone or in mDefaultTimeZone, is compared with the
            // input parsed by the per-thread yyyy-MM-dd format in the device zone; same year and
            // day-of-year means today. Parse failures are thrown.
            Calendar current = null;
            if (isDirZone) {
                current = Calendar.getInstance(ServiceGlobal.common.mDefaultTimeZone);
            } else {
                current = Calendar.getInstance();
            }

            Date tempDate = new Date(Global.common.serviceDate.getServiceDateToMillis());
            current.setTime(tempDate);

            Calendar today = Calendar.getInstance(); // 今天
            today.setTime(getDateFormat().parse(ymd_partten)); // 指读取传入的时间

            if (today.get(Calendar.YEAR) == current.get(Calendar.YEAR)) {
                int diffDay = today.get(Calendar.DAY_OF_YEAR) - current.get(Calendar.DAY_OF_YEAR);
                return diffDay == 0;
            }
            return false;
        }


        /**
         * This is true only when the parsed date plus one day falls on the server day, including
         * across a year boundary.
         */
        public static boolean isYesterday(String ymd_partten)
                throws ParseException {
            // The reference is server time read in the device zone, and the input uses the same
            // per-thread yyyy-MM-dd parser as isToday.
            Calendar current = Calendar.getInstance();
            Date tempDate = new Date(Global.common.serviceDate.getServiceDateToMillis());
            current.setTime(tempDate);

            Calendar yesterday = Calendar.getInstance();
            yesterday.setTime(getDateFormat().parse(ymd_partten)); // 指读取传入的时间
            yesterday.add(Calendar.DAY_OF_YEAR, 1);

            if (yesterday.get(Calendar.YEAR) == current.get(Calendar.YEAR)) {
                int diffDay = yesterday.get(Calendar.DAY_OF_YEAR)
                        - current.get(Calendar.DAY_OF_YEAR);
                return diffDay == 0;
            }
            return false;
        }

        public static Calendar getCalendarAfterOffset(int nOffsetDay) {
            // Server time in the device zone; adding to DAY_OF_YEAR carries across year ends, and
            // a negative offset moves back.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(CommonGlobal.sInst.serviceDate.getServiceDateToMillis());
            cal.add(Calendar.DAY_OF_YEAR, nOffsetDay);
            return cal;
        }

        public String getDateAfterOffset(int nOffsetDay) {
            // Output uses mFormat in mDefaultTimeZone.
            return date2String(getCalendarAfterOffset(nOffsetDay).getTime());
        }

        public int fromToday(String fromDate) {
            // Days from server today to fromDate, both reduced to this pattern; with date,
            // tomorrow gives 1 and yesterday -1.
            String today = getToday();
            return betweenDays(today, getDateWithFormat(fromDate, mFormat));
        }

        public int betweenDays(String fromDate, String toDate) {
            // Division truncates toward zero, so three whole days apart gives 259,200,000 /
            // 86,400,000 = 3; a parse failure on either side returns 0, the same as a same-day
            // result.
            DateFormat df = new SimpleDateFormat(mFormat);
            java.util.Date mBeginDate = null;// 开始日期
            java.util.Date mEndDate = null;// 结束日期
            int days = 0;
            try {
                mBeginDate = df.parse(fromDate);
                mEndDate = df.parse(toDate);
                // 除以毫秒到天
                Calendar cal = Calendar.getInstance();
                cal.setTime(mBeginDate);
                long time1 = cal.getTimeInMillis();
                cal.setTime(mEndDate);
                long time2 = cal.getTimeInMillis();

                long between_days = (time2 - time1) / (1000 * 3600 * 24);
                days = Integer.parseInt(String.valueOf(between_days));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return days;
        }

        /**
         * 今天到指定日期相差的天数
         */
        public int differDays(String toDate) {
            // Null gives 0. Device clock: now is printed and reparsed through mFormat to drop
            // finer fields, so under yyyy-MM-dd both ends are midnights; a parse failure also
            // gives 0.
            if (toDate == null) {
                return 0;
            }
            Date now = new Date();
            DateFormat df = new SimpleDateFormat(mFormat, LOCALE);
            try {
                Date mBeginDate = df.parse(df.format(now));
                Date mEndDate = df.parse(toDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(mBeginDate);
                long time1 = cal.getTimeInMillis();
                cal.setTime(mEndDate);
                long time2 = cal.getTimeInMillis();
                return Integer.parseInt(String.valueOf((time2 - time1) / DAY));
            } catch (ParseException e) {
                e.printStackTrace();
                return 0;
            }
        }

        public String getFirstDayOfMonth() {
            // Device clock; hour, minute and second are zeroed (millis kept), then DAY_OF_MONTH -
            // 1 days are removed, so day 9 moves back 8 days; the result is printed in
            // mDefaultTimeZone.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.add(Calendar.DAY_OF_YEAR, -(cal.get(Calendar.DAY_OF_MONTH) - 1));
            return date2String(cal.getTime());
        }

        public String getNowString() {
            return getNowString(false);
        }

        public String getNowString(boolean isDirZone) {
            // isDirZone true always returns yyyy-MM-dd from the device clock in mDefaultTimeZone,
            // ignoring mFormat; false prints server time with mFormat in the device zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat(mFormat, LOCALE);
            if (isDirZone) {
                SimpleDateFormat localDateFormat = new SimpleDateFormat(DateUtils.FORMAT_ORIGINAL_YMD);
                localDateFormat.setTimeZone(ServiceGlobal.common.mDefaultTimeZone);
                return localDateFormat.format(new Date(System.currentTimeMillis()));
            } else {
                return millis2String(Global.common.serviceDate.getServiceDateToMillis(), dateFormat);
            }
        }

        public String getTodayCurrentTime() {
            // Server time, printed with mFormat in mDefaultTimeZone.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(CommonGlobal.sInst.serviceDate.getServiceDateToMillis());
            return date2String(cal.getTime());
        }

        public String getToday() {
            // Server time cut to 00:00:00 in the device zone and printed with mFormat in
            // mDefaultTimeZone; it is the reference for isBeforeToday, isBeforeEqualToday and
            // isContainToday, and gives yyyy-MM-dd on date.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(CommonGlobal.sInst.serviceDate.getServiceDateToMillis());
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            return date2String(cal.getTime());
        }

        /**
         * 获得今天的午夜时间<br/>
         * 今天23:59:59
         */
        public String getTodayMidNight() {
            // Uses the device clock, unlike getToday.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
            return date2String(cal.getTime());
        }

        public String getTomorrow() {
            // Server time plus one day, cut to 00:00:00 in the device zone.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(CommonGlobal.sInst.serviceDate.getServiceDateToMillis());
            cal.add(Calendar.DAY_OF_YEAR, 1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            return date2String(cal.getTime());

        }

        public String calander2String(Calendar cal) {
            // Prints in the device zone; the isDirZone overload can switch to mDefaultTimeZone.
            DateFormat dateFormat = new SimpleDateFormat(mFormat, LOCALE);
            return dateFormat.format(cal.getTime());
        }


        public String dateStringPickerSet(int year,int monthOfYear, int dayOfMonth)
        {

            // monthOfYear is 0-based as Calendar.MONTH is, so 2 means the third month; the time of
            // day stays at the current device time.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, monthOfYear);
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            return calander2String(cal) ;

        }



        public Calendar string2Calendar(String strDate) throws ParseException {
            // Prefix parse in the device zone; a ParseException goes to the caller.
            DateFormat dateFormat = new SimpleDateFormat(mFormat, LOCALE);
            Date date = dateFormat.parse(strDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal;
        }


        public Calendar string2CalendarBj2Local(String strDate) throws ParseException {
            // Parses in CommonGlobal.sInst.mDefaultTimeZone, while the returned calendar reads
            // fields in the device zone.
            DateFormat dateFormat = new SimpleDateFormat(mFormat);
            dateFormat.setTimeZone(CommonGlobal.sInst.mDefaultTimeZone);
            Date date = dateFormat.parse(strDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal;
        }


        public String date2String(Date date) {
            // Always prints in mDefaultTimeZone; the overload below does so only when asked.
            DateFormat dateFormat = new SimpleDateFormat(mFormat, LOCALE);
            dateFormat.setTimeZone(ServiceGlobal.common.mDefaultTimeZone);
            return dateFormat.format(date);
        }

        public String date2String(Date date, boolean isDirZone) {
            DateFormat dateFormat = new SimpleDateFormat(mFormat, LOCALE);
            if (isDirZone) {
                dateFormat.setTimeZone(ServiceGlobal.common.mDefaultTimeZone);
            }
            return dateFormat.format(date);
        }

        public String getStringByDate(Date dat, String format) {
            // Given pattern in the device zone; a bad pattern or a null date is caught and gives
            // an empty string.
            String formatted = "";
            SimpleDateFormat formatter = null;
            try {
                formatter = new SimpleDateFormat(format, LOCALE);
                formatted = formatter.format(dat);
            } catch (Exception e) {
                formatted = "";
            }
            return formatted;
        }

        public String getStringByDateBJ2Local(Date dat, String format) {
            // Same as getStringByDate but printed in CommonGlobal.sInst.mDefaultTimeZone.
            String formatted = "";
            SimpleDateFormat formatter = null;
            try {
                formatter = new SimpleDateFormat(format);
                formatter.setTimeZone(CommonGlobal.sInst.mDefaultTimeZone);
                formatted = formatter.format(dat);
            } catch (Exception e) {
                formatted = "";
            }
            return formatted;
        }

        public String calander2String(Calendar cal, boolean isDirZone) {
            DateFormat dateFormat = new SimpleDateFormat(mFormat, LOCALE);
            if (isDirZone) {
                dateFormat.setTimeZone(ServiceGlobal.common.mDefaultTimeZone);
            }
            return dateFormat.format(cal.getTime());
        }

        /**
         * 比较两个时间
         *
         * @return time1在time2之前返回true 否则返回false
         */
        public boolean isEarlier(String time1, String time2) {
            // Both strings are parsed with mFormat in CommonGlobal.sInst.mDefaultTimeZone; the
            // comparison is strict, and any failure returns false, the same as "not earlier".
            DateFormat sdf = new SimpleDateFormat(mFormat);
            try {
                sdf.setTimeZone(CommonGlobal.sInst.mDefaultTimeZone);
                Date start = sdf.parse(time1);
                Date end = sdf.parse(time2);
                return start.before(end);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        public boolean isEqual(String time1, String time2) {
            // Both sides parse in the same device zone, so only equal instants match; a parse
            // failure returns false.
            DateFormat sdf = new SimpleDateFormat(mFormat);
            try {
                Date start = sdf.parse(time1);
                Date end = sdf.parse(time2);
                boolean isEqual = start.equals(end);
                if (isEqual) {
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return false;
        }

        public boolean isSimpleYear(String aDate1, String aDate2) {
            // Compares the year text of both dates, each parsed through date with its fallbacks in
            // the device zone; an empty aDate2 uses the current device time.
            String dateStr2 = null;
            if (TextUtils.isEmpty(aDate2)) {
                Date date2 = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat(DateUtils.FORMAT_Y, LOCALE);
                dateStr2 = sdf.format(date2);
            } else {
                Date date2 = DateUtils.date.string2Date(aDate2);
                SimpleDateFormat sdf2 = new SimpleDateFormat(DateUtils.FORMAT_Y, LOCALE);
                dateStr2 = sdf2.format(date2);
            }

            Date date1 = DateUtils.date.string2Date(aDate1);
            SimpleDateFormat sdf1 = new SimpleDateFormat(DateUtils.FORMAT_Y, LOCALE);
            String dateStr1 = sdf1.format(date1);

            return dateStr1.equals(dateStr2);
        }

        public boolean isSimpleYear(String aDate1, String aDate2, boolean isLocalZone) {
            // isLocalZone reads all years in mDefaultTimeZone, which can change the answer for
            // instants near a year boundary.
            String dateStr2 = null;
            if (TextUtils.isEmpty(aDate2)) {
                Date date2 = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat(DateUtils.FORMAT_Y, LOCALE);
                if (isLocalZone)
                    sdf.setTimeZone(ServiceGlobal.common.mDefaultTimeZone);
                dateStr2 = sdf.format(date2);
            } else {
                Date date2 = DateUtils.date.string2Date(aDate2);
                SimpleDateFormat sdf2 = new SimpleDateFormat(DateUtils.FORMAT_Y, LOCALE);
                if (isLocalZone)
                    sdf2.setTimeZone(ServiceGlobal.common.mDefaultTimeZone);
                dateStr2 = sdf2.format(date2);
            }

            Date date1 = DateUtils.date.string2Date(aDate1);
            SimpleDateFormat sdf1 = new SimpleDateFormat(DateUtils.FORMAT_Y, LOCALE);
            if (isLocalZone)
                sdf1.setTimeZone(ServiceGlobal.common.mDefaultTimeZone);
            String dateStr1 = sdf1.format(date1);

            return dateStr1.equals(dateStr2);
        }

        public boolean isBeforeEqual(String time1, String time2) {
            // Same parsing as isEarlier, but equal instants also return true.
            DateFormat sdf = new SimpleDateFormat(mFormat);
            try {
                sdf.setTimeZone(CommonGlobal.sInst.mDefaultTimeZone);
                Date start = sdf.parse(time1);
                Date end = sdf.parse(time2);
                return start.before(end) || start.equals(end);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        public boolean isBeforeEqualToday(String time) {
            // Compares against server today in this pattern; on date these are day-level checks.
            return isBeforeEqual(time, getToday());
        }

        public boolean isBeforeToday(String time) {
            return isEarlier(time, getToday());
        }

        public boolean isContainToday(String startTime, String endTime) {
            // Inclusive at both ends, with today taken from server time.
            return isBeforeEqual(startTime, getToday()) && isBeforeEqual(getToday(), endTime);
        }

        public boolean isAfterToday(String time) {
            // Strictly after the device-clock 23:59:59 text in this pattern; on date that text is
            // today's date, so today gives false and tomorrow true.
            return isEarlier(getTodayMidNight(), time);
        }

        public String getDateTimeFormatWithLocal(String time) {
            // Parses HH:mm through dateHHmm in the device zone, on the epoch day, then prints it
            // in mDefaultTimeZone, shifting the clock time by the two zones' offset difference on
            // that day; unparsable input prints the current time.
            Date date = dateHHmm.string2Date(time);
            SimpleDateFormat newFormat = new SimpleDateFormat(DateUtils.FORMAT_HM, LOCALE);
            newFormat.setTimeZone(ServiceGlobal.common.mDefaultTimeZone);
            return newFormat.format(date);
        }

        public String getDateTimeformat(String time) {
            // Normalizes clock text: "7:5" becomes "07:05".
            Date date = dateHHmm.string2Date(time);
            SimpleDateFormat newFormat = new SimpleDateFormat(DateUtils.FORMAT_HM, LOCALE);
            return newFormat.format(date);
        }

        public String getDateMDformat(String time) {
            // Parses through date as yyyy-MM-dd with its fallbacks and prints with the MM月dd日
            // pattern; the method below prints the yyyy年 pattern the same way.
            Date date = DateUtils.date.string2Date(time);
            SimpleDateFormat newFormat = new SimpleDateFormat(DateUtils.FORMAT_MD_CHINESE, LOCALE);
            return newFormat.format(date);
        }

        public String getDateYformat(String time) {
            Date date = DateUtils.date.string2Date(time);
            SimpleDateFormat newFormat = new SimpleDateFormat(DateUtils.FORMAT_Y, LOCALE);
            return newFormat.format(date);
        }

        public String getDateFormat(String dateString, String format) {
            // Input is read with this instance's pattern and printed with format.
            return DateUtils.getDateWithFormat(dateString, mFormat, format);
        }


        public String getDateOffsetDay(String time, int offset) {
            // Null time starts from the current device time; the result is printed in mFormat in
            // the device zone, and a parse failure returns an empty string.
            try {
                Calendar cal = null;
                if (null != time) {
                    cal = string2Calendar(time);
                } else {
                    cal = Calendar.getInstance();
                }
                if (0 != offset)
                    cal.add(Calendar.DATE, offset);
                return calander2String(cal);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return "";
        }

        public String getDateOffsetDayWithHM(String date, String time, int offset) {
            // date and time are both parsed with this same mFormat, so time must be in the full
            // pattern; only hour and minute are copied over, and seconds stay from date.
            try {
                Calendar caldate = string2Calendar(date);
                Calendar caltime = string2Calendar(time);
                if (0 != offset)
                    caldate.add(Calendar.DATE, offset);

                caldate.set(Calendar.HOUR_OF_DAY, caltime.get(Calendar.HOUR_OF_DAY));
                caldate.set(Calendar.MINUTE, caltime.get(Calendar.MINUTE));
                return calander2String(caldate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return "";
        }

        public String getDateOffsetMonth(String time, int offset) {
            // Adding months clamps the day, so the 31st plus one month into a 30-day month gives
            // the 30th.
            try {
                Calendar cal = null;
                if (null != time) {
                    cal = string2Calendar(time);
                } else {
                    cal = Calendar.getInstance();
                }
                if (0 != offset)
                    cal.add(Calendar.MONTH, offset);
                return calander2String(cal);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * 偏移 offset 个月后再减一天的日期
         */
        public String getDateAfterMonth(int offset) {
            // Device clock; offset 1 gives one month from now, less a day.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, offset);
            cal.add(Calendar.DATE, -1);
            return calander2String(cal);
        }

        public String getOffsetMonthDate(int offset) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, offset);
            return calander2String(cal);
        }

        /**
         * 下个月的今天再偏移 nOffsetMonth 天的日期
         */
        public String getNextMonthDate(int nOffsetMonth) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, 1);

            if (0 != nOffsetMonth)
                cal.add(Calendar.DATE, nOffsetMonth);
            return calander2String(cal);
        }

        public String getWeekFirstDay() {
            // Moves back to the Monday of the current device-clock week with the time kept: Sunday
            // is 7 and goes back 6 days, Monday is 1 and stays.
            Calendar cal = Calendar.getInstance();
            int todayInweek = getTodayOfWeek(cal, "");
            cal.add(Calendar.DAY_OF_YEAR, -todayInweek + 1);
            return calander2String(cal);
        }

        public String getLastWeekToday() {
            // Server time, seven days back, printed with mFormat in the device zone.
            return getDate(-7);
        }

        public String getFirstDayOfLastMonth() {
            // Server time; month 0 wraps to 11 of the previous year, then the day is set to 1 and
            // the time to 00:00:00.
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(CommonGlobal.sInst.serviceDate.getServiceDateToMillis());
            int year = now.get(Calendar.YEAR);
            int month = now.get(Calendar.MONTH);// 默认从0开始
            if (month == 0) {
                month = 11;// 单独处理12月份
                year = year - 1;
            } else {
                month = month - 1; // 否则，只减去一月
            }
            now.set(Calendar.YEAR, year);
            now.set(Calendar.MONTH, month);
            now.set(Calendar.DAY_OF_MONTH, 1); // 月初
            // 时间
            now.set(Calendar.HOUR_OF_DAY, 0);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
            return date2String(now.getTime());
        }

        public String getTodayOfLastMonth() {
            return date2String(getTodayOfLastMonthCalendar().getTime());
        }

        /**
         * This goes to the first of last month, then adds day - 1 days, with day capped at the
         * length of last month. Day 31 after a 30-day month lands on the 30th of last month.
         */
        public Calendar getTodayOfLastMonthCalendar() {
            // Device clock, unlike getFirstDayOfLastMonth, which starts from server time.
            Calendar now = Calendar.getInstance();
            int day = now.get(Calendar.DATE);
            int year = now.get(Calendar.YEAR);
            int month = now.get(Calendar.MONTH);// 默认从0开始
            if (month == 0) {
                month = 11;// 单独处理12月份
                year = year - 1;
            } else {
                month = month - 1; // 否则，只减去一月
            }
            now.set(Calendar.YEAR, year);
            now.set(Calendar.MONTH, month);
            now.set(Calendar.DAY_OF_MONTH, 1); // 月初
            now.set(Calendar.HOUR_OF_DAY, 0);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
            now.add(Calendar.DAY_OF_YEAR, Math.min(day, now.getActualMaximum(Calendar.DAY_OF_MONTH)) - 1);
            return now;
        }

        @Deprecated
        public String getDate(int offset) {
            // Server time moved by offset days, printed with mFormat in the device zone.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(CommonGlobal.sInst.serviceDate.getServiceDateToMillis());
            if (0 != offset)
                cal.add(Calendar.DATE, offset);
            return calander2String(cal);
        }


        public String getDateYMDBefore(String ymd) {
            return getDateYMDBefore(ymd, "-");
        }

        public String getDateYMDBefore(String ymd, String def) {
            return getDateYMDBefore(ymd, def, false);
        }

        public String getDateMDHMBefore(String mdhm) {
            return getDateMDHMBefore(mdhm, "-");
        }

        public String getDateMDHMBefore(String mdhm, String def) {
            return getDateMDHMBefore(mdhm, def, false);
        }

        /**
         * 为某个日期的补充 年/月/日
         */
        public String getDateYMDBefore(String ymd, boolean isDirect) {
            return getDateYMDBefore(ymd, "-", isDirect);
        }

        public String getDateYMDBefore(String ymd, String def,
                                       boolean isDirect) {
            return getDateYMDBefore(ymd, def, false, isDirect);
        }

        public String getDateYMDBefore2(String ymd) {

            // Empty input gives NO_DATE; the year is compared with the device clock, and because
            // parsing goes through date, unparsable text shows the current date.
            if (TextUtils.isEmpty(ymd)) {
                return NO_DATE;
            }
            Date now = new Date();
            Date date = DateUtils.date.string2Date(ymd);

            String nowYear;
            String dateYear;
            String dateMonth;
            String dateDay;

            SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy", LOCALE);
            SimpleDateFormat sdfMonth = new SimpleDateFormat("MM", LOCALE);
            SimpleDateFormat sdfDay = new SimpleDateFormat("dd", LOCALE);
            nowYear = sdfYear.format(now);
            dateYear = sdfYear.format(date);
            dateMonth = sdfMonth.format(date);
            dateDay = sdfDay.format(date);

            if (TextUtils.equals(nowYear, dateYear)) {
                //同年 去掉年份
                return new StringBuilder().append(dateMonth)
                        .append(SkinResourcesUtils.getString(AppResources.string.description_yue))
                        .append(dateDay)
                        .append(SkinResourcesUtils.getString(AppResources.string.description_ri)).toString();
            } else {
                //不同年
                return new StringBuilder().append(dateYear)
                        .append(SkinResourcesUtils.getString(AppResources.string.description_nian))
                        .append(dateMonth)
                        .append(SkinResourcesUtils.getString(AppResources.string.description_yue))
                        .append(dateDay)
                        .append(SkinResourcesUtils.getString(AppResources.string.description_ri))
                        .toString();

            }
        }


        public String getDateMDHMBefore(String mdhm, String def,
                                        boolean isDirect) {
            // Parses through dateTime2 (yyyy-MM-dd HH:mm:ss, then yyyy-MM-dd HH:mm); the same
            // device-zone year gives MM/dd HH:mm and otherwise yy/MM/dd HH:mm, and isDirect only
            // changes the output zone.
            if (TextUtils.isEmpty(mdhm)) {
                return def;
            }
            Date now = new Date();
            Date date = dateTime2.string2Date(mdhm);
            SimpleDateFormat sdf_y = new SimpleDateFormat("yyyy", LOCALE);
            SimpleDateFormat sdf_res = null;
            if (sdf_y.format(now).equals(sdf_y.format(date))) {
                sdf_res = new SimpleDateFormat("MM/dd HH:mm", LOCALE);
            } else {
                sdf_res = new SimpleDateFormat("yy/MM/dd HH:mm", LOCALE);
            }
            if (isDirect) {
                sdf_res.setTimeZone(CommonGlobal.sInst.mDefaultTimeZone);
            }
            return sdf_res.format(date);
        }

        public String getDateYMDBefore(String ymd, String def,
                                       boolean isDirect, boolean isMD) {
            return getDateYMDBefore(ymd, def, isDirect, isMD, false);
        }

        public String getDateYMDBefore(String ymd, String def, boolean isDirect, boolean isMD, boolean showYear) {
            return getDateYMDBefore(ymd, def, isDirect, isMD, showYear, true);
        }

        public String getDateYMDBefore(String ymd, String def,
                                       boolean isDirect, boolean isMD, boolean showYear, boolean isShowMonth) {
            // Empty input returns def; the year is compared in the device zone, and the flags
            // below then pick one pattern.
            if (TextUtils.isEmpty(ymd)) {
                return def;
            }
            Date now = new Date();
            Date date = DateUtils.date.string2Date(ymd);
            SimpleDateFormat sdf_y = new SimpleDateFormat("yyyy", LOCALE);
            SimpleDateFormat sdf_res = null;
            // isDirect uses unpadded patterns: the same year gives M/d or M月d日, another year gives
            // yy/M/d or yy年M月d日.
            if (isDirect) {
                if (sdf_y.format(now).equals(sdf_y.format(date))) {
                    if (isMD) {
                        sdf_res = new SimpleDateFormat(DateUtils.FORMAT_MD_CHINESE_CONCISE, LOCALE);
                    } else {
                        sdf_res = new SimpleDateFormat(DateUtils.FORMAT_MD_CONCISE, LOCALE);
                    }
                } else {
                    if (isMD) {
                        sdf_res = new SimpleDateFormat(DateUtils.FORMAT_YMD_CHINESE2_CONCISE, LOCALE);
                    } else {
                        sdf_res = new SimpleDateFormat(DateUtils.FORMAT_YMD_CONCISE, LOCALE);
                    }
                }
            } else {
                // Without isDirect, the same year gives MM/dd or MM月dd日; another year gives
                // yyyy年MM月dd日 with isMD, otherwise MM/dd when isShowMonth is false, yyyy/MM/dd
                // when showYear is true, and yy/MM/dd when it is false.
                if (sdf_y.format(now).equals(sdf_y.format(date))) {
                    if (isMD) {
                        sdf_res = new SimpleDateFormat(DateUtils.FORMAT_MD_CHINESE, LOCALE);
                    } else {
                        sdf_res = new SimpleDateFormat(FORMAT_MD, LOCALE);
                    }
                } else {

                    if (isMD) {
                        sdf_res = new SimpleDateFormat(DateUtils.FORMAT_YMD_CHINESE2, LOCALE);
                    } else {
                        if (isShowMonth) {
                            if (showYear) {
                                sdf_res = new SimpleDateFormat(FORMAT_GENERAL_YMD, LOCALE);
                            } else {
                                sdf_res = new SimpleDateFormat(FORMAT_YMD, LOCALE);
                            }
                        } else {
                            sdf_res = new SimpleDateFormat(FORMAT_MD, LOCALE);
                        }
                    }
                }
            }

            return sdf_res.format(date);
        }

        /**
         * HOUR_OF_DAY 0 returns description_s_wu before AM_PM is checked.
         */
        public String getAMPM(Calendar calendar) {
            if (calendar.get(Calendar.HOUR_OF_DAY) == 0) {
                return SkinResourcesUtils.getString(AppResources.string.description_s_wu);
            }
            // Hours 1 to 11 give description_s_wu and hours 12 to 23 give description_x_wu.
            switch (calendar.get(Calendar.AM_PM)) {
                case Calendar.AM:
                    return SkinResourcesUtils.getString(AppResources.string.description_s_wu);
                case Calendar.PM:
                    return SkinResourcesUtils.getString(AppResources.string.description_x_wu);
                default:
                    return SkinResourcesUtils.getString(AppResources.string.description_s_wu);
            }
        }

        /**
         * 根据时间获得周几
         */
        public String getWeekFromCalendar(Calendar cal) {
            // Reads DAY_OF_WEEK in the calendar's own zone, with 1 (Sunday) giving
            // description_z_ri through 7 giving description_z_liu.
            switch (cal.get(Calendar.DAY_OF_WEEK)) {
                case 1:
                    return SkinResourcesUtils.getString(AppResources.string.description_z_ri);
                case 2:
                    return SkinResourcesUtils.getString(AppResources.string.description_z_yi);
                case 3:
                    return SkinResourcesUtils.getString(AppResources.string.description_z_er);
                case 4:
                    return SkinResourcesUtils.getString(AppResources.string.description_z_san);
                case 5:
                    return SkinResourcesUtils.getString(AppResources.string.description_z_si);
                case 6:
                    return SkinResourcesUtils.getString(AppResources.string.description_z_wu);
                case 7:
                    return SkinResourcesUtils.getString(AppResources.string.description_z_liu);
                default:
                    return SkinResourcesUtils.getString(AppResources.string.description_z_yi);
            }
        }

        public String getWeekFromDate(Date date) {

            // Null gives null; otherwise the weekday is read in the device zone with the
            // Sunday-first index.
            if (date == null) {
                return null;
            }

            String[] weekdays = new String[]{SkinResourcesUtils.getString(AppResources.string.description_z_ri),
                    SkinResourcesUtils.getString(AppResources.string.description_z_yi),
                    SkinResourcesUtils.getString(AppResources.string.description_z_er),
                    SkinResourcesUtils.getString(AppResources.string.description_z_san),
                    SkinResourcesUtils.getString(AppResources.string.description_z_si),
                    SkinResourcesUtils.getString(AppResources.string.description_z_wu),
                    SkinResourcesUtils.getString(AppResources.string.description_z_liu)};
            Calendar calendar = Calendar.getInstance();

            try {
                calendar.setTime(date);
            } catch (Exception e) {
                e.printStackTrace();
            }

            int w = calendar.get(Calendar.DAY_OF_WEEK);
            w = w - 1;
            if (w < 0) {
                w = 0;
            }
            return weekdays[w];
        }


        /**
         * 根据时间获得周几
         *
         * @return 1为周一、2为周二....7为周日
         */
        public int getTodayOfWeek(Calendar cal, String dateStr) {
            // Renumbers Monday-first: Calendar's Sunday (1) becomes 7 and Monday (2) becomes 1.
            switch (cal.get(Calendar.DAY_OF_WEEK)) {
                case 1:
                    return 7;
                case 2:
                    return 1;
                case 3:
                    return 2;
                case 4:
                    return 3;
                case 5:
                    return 4;
                case 6:
                    return 5;
                case 7:
                    return 6;
                default:
                    return 0;
            }
        }

        /**
         * 根据时间获得周几
         */
        public String getTodayOfWeek(String date_yyyy_MM_dd)
                throws ParseException {
            // Parses with mFormat in the device zone; a ParseException goes to the caller.
            return getWeekFromCalendar(string2Calendar(date_yyyy_MM_dd));
        }
    }

}
