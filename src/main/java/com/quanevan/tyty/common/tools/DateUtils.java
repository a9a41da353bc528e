/*
 * Parses, formats and compares date and time strings in fixed SimpleDateFormat patterns, and
 * builds display text such as relative dates, weekday names from string resources, countdowns and
 * time ranges. Each DateFormatHelper is bound to one pattern; shared instances sit in static
 * fields such as dateFormat ("yyyy-MM-dd") and dateTimeFormat, and the outer static methods route
 * much of their work through them, for example formatTimeRangeDetailed through
 * dateFormat.formatDateRelative and dateTimeFormat.convertDatePattern. "Now" comes from the
 * session clock (AppContext.session.clock or CommonApp.session.clock) or from the system clock,
 * depending on the method. Flags named isPacific, needWithPacific or hasSec switch formatting to
 * GlobalConfig.instance.defaultTimeZone, while several comparisons parse in
 * CommonApp.session.timeZone. Most methods build a fresh formatter per call; dateTimeFormatter,
 * dateFormatter, timeFormatter and the per-thread formatter from getDateFormat are shared.
 */
package com.quanevan.tyty.common.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.quanevan.common.app.CommonApp;
import com.quanevan.common.app.eLan;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import xp.ResourceUtils;
import xp.ResourceUtils2;

import y9.DateFormatUtils;
import y9.FontUtils;
import y9.SpanUtils;

public class DateUtils {
    /**
     * Read once when the class loads; every pattern built with getDefaultLocale uses this value,
     * so a locale change made later at runtime does not reach those formatters.
     */
    private static final Locale defaultLocale = Locale.getDefault();
    /**
     * Per-thread slot with no initial value; DateFormatHelper.getDateFormat reaches it through
     * getDateFormatCache and fills it on first use in each thread, so each thread gets its own
     * "yyyy-MM-dd" formatter.
     */
    private static ThreadLocal<SimpleDateFormat> dateFormatCache = new ThreadLocal<>();
    @SuppressLint("SimpleDateFormat")
    private static final DateFormat dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @SuppressLint("SimpleDateFormat")
    private static final DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    @SuppressLint("SimpleDateFormat")
    private static final DateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss");

    /**
     * Span that getPreviousDate steps back by: one day, seven days, one calendar month, one year
     * or twenty years.
     */
    public enum dateType {
        oneDay,
        oneWeek,
        oneMonth,
        oneYear,
        twentyYear,
    }

    /** For the members that are called on an instance. */
    public static final DateUtils instance = new DateUtils();

    /**
     * Whether the date (a "yyyy-MM-dd" date, any time after it ignored) is from before today, so
     * what was made then counts as an earlier day's. An unreadable date is not expired.
     */
    public boolean isExpired(String date) {
        try {
            // The same-day test comes first because a date from today parses to its own midnight,
            // which is already earlier than the session time; without it today's date would count
            // as expired. With the session clock on day 5 at 10:00, a day-5 date is not expired, a
            // day-4 date is, and a day-6 date is not. A ParseException from either check lands in
            // the catch.
            return !DateFormatHelper.isSameDayAsNow(date) && DateFormatHelper.getDateFormat().parse(date).getTime() < AppContext.session.clock.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Each helper is fixed to the pattern in its first argument; its instance methods parse and
     * format with that pattern. dateFormat ("yyyy-MM-dd") is also used here to read date-time
     * strings, since parsing stops once the pattern is matched and text after the day is ignored.
     */
    public static DateFormatHelper dateFormat = new DateFormatHelper("yyyy-MM-dd", "2099-12-31");
    public static DateFormatHelper dateTimeFormat = new DateFormatHelper("yyyy-MM-dd HH:mm:ss", "2099-12-31 00:00:00");
    public static DateFormatHelper dateTimeFormatAlt = new DateFormatHelper("yyyy-MM-dd HH:mm:ss", "2099-12-31 00:00:00");
    public static DateFormatHelper shortDateTimeFormat = new DateFormatHelper("MM/dd HH:mm", "2099-12-31 00:00:00");
    public static DateFormatHelper slashDateTimeFormat = new DateFormatHelper("yyyy/MM/dd HH:mm", "2099-12-31 00:00:00");
    public static DateFormatHelper slashDateFormat = new DateFormatHelper("yyyy/MM/dd", "2099-12-31");
    public static DateFormatHelper hourMinuteFormat = new DateFormatHelper("HH:mm", "00:00");
    public static DateFormatHelper hourMinuteSecondFormat = new DateFormatHelper("HH:mm:ss", "00:00");
    public static DateFormatHelper hour12MinuteFormat = new DateFormatHelper("hh:mm", "00:00");
    public static DateFormatHelper slashDateZeroFormat = new DateFormatHelper("yyyy/MM/dd", "00:00");
    public static DateFormatHelper monthDayFormat = new DateFormatHelper("MM/dd", "12/31");
    public static DateFormatHelper shortYearDateFormat = new DateFormatHelper("yy/MM/dd", "99/12/31");
    public static DateFormatHelper dateMinuteFormat = new DateFormatHelper("yyyy-MM-dd HH:mm", "2099-12-31 00:00");

    /** Reads dates given as yyyy-MM-dd (DateUtils.dateFormat). */
    public static class DateDiffCalculator {
        /** The date in pattern; throws when it is no yyyy-MM-dd date. */
        public static String format(String date, String pattern) throws ParseException {
            // Reads date as "yyyy-MM-dd" (text after the day is ignored) and writes the same
            // instant with pattern; with "MM/dd", day 5 of month 3 becomes "03/05". An unreadable
            // date throws ParseException, and an invalid pattern throws IllegalArgumentException
            // from the SimpleDateFormat constructor.
            return new SimpleDateFormat(pattern, getDefaultLocale()).format(new SimpleDateFormat("yyyy-MM-dd", getDefaultLocale()).parse(date));
        }
    }

    /**
     * Binds one SimpleDateFormat pattern to parse, format, compare and day-arithmetic methods; the
     * pattern is the only instance state and is never changed after construction, and instance
     * methods create their own SimpleDateFormat per call. The static members here do not depend on
     * the pattern.
     */
    public static class DateFormatHelper {
        private String pattern;
        private static final ThreadLocal<SimpleDateFormat> dateTimeFormatCache = new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            }
        };
        private static final ThreadLocal<SimpleDateFormat> dateFormatCache = new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat("yyyy-MM-dd");
            }
        };

        public DateFormatHelper(String pattern) {
            this.pattern = pattern;
        }

        public DateFormatHelper(String pattern, String defaultValue) {
            this.pattern = pattern;
        }

        public int daysUntil(String dateStr) {
            // Normalizes dateStr by parsing and re-formatting it with this pattern, then counts
            // whole days from the start of today via daysBetween. An unreadable dateStr becomes
            // "", which daysBetween cannot parse, so the result is 0, the same as for today. With
            // dateFormat and the device zone equal to GlobalConfig.instance.defaultTimeZone,
            // tomorrow gives 1.
            return daysBetween(getTodayStart(), DateUtils.reformatDate(dateStr, pattern));
        }

        /**
         * Compares year and day of year of dateStr against the session time. With isPacific the
         * session time is read in GlobalConfig.instance.defaultTimeZone, while dateStr is always
         * parsed and read in the device default zone by the per-thread "yyyy-MM-dd" formatter.
         * Both fields must match, so the same day of year in different years is not the same day.
         * Throws ParseException when dateStr does not start with a yyyy-MM-dd date.
         */
        public static boolean isSameDayAsNow(String dateStr, boolean isPacific) throws ParseException {
            Calendar now;
            if (isPacific) {
                now = Calendar.getInstance(GlobalConfig.instance.defaultTimeZone);
            } else {
                now = Calendar.getInstance();
            }
            now.setTime(new Date(AppContext.session.clock.currentTimeMillis()));
            Calendar temp = Calendar.getInstance();
            temp.setTime(getDateFormat().parse(dateStr));
            return temp.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                    (temp.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR)) == 0;
        }

        public static boolean isSameDayAsNow(String dateStr) throws ParseException {
            return isSameDayAsNow(dateStr, false);
        }

        /**
         * Starts from the session clock in the device default zone and adds whole days;
         * Calendar.add carries across month and year ends and keeps the time of day, so days = 1
         * at 23:30 gives 23:30 of the next day, and a negative days goes back.
         */
        public static Calendar getCalendarAfterDays(int days) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(CommonApp.session.clock.currentTimeMillis());
            cal.add(Calendar.DAY_OF_YEAR, days);
            return cal;
        }

        /**
         * Lazily creates this thread's "yyyy-MM-dd" formatter in the outer DateUtils cache;
         * getDateFormatCache returns a raw ThreadLocal, hence the cast. Callers on one thread
         * reuse a single instance, so none of them may change its zone or pattern.
         */
        public static SimpleDateFormat getDateFormat() {
            if (getDateFormatCache().get() == null) {
                getDateFormatCache().set(new SimpleDateFormat("yyyy-MM-dd", getDefaultLocale()));
            }
            return (SimpleDateFormat) getDateFormatCache().get();
        }

        /**
         * Fixes isUTC to false; through formatDateRelativeWithYear this also sets
         * isChineseWithoutYear to true, so a long non-isChinese date from another year comes out
         * as "yy/MM/dd".
         */
        public String formatDateRelativeShort(String strDateTime, String emptyValue, boolean isShort, boolean isChinese) {
            return formatDateRelativeWithYear(strDateTime, emptyValue, isShort, isChinese, false);
        }

        /**
         * Always passes isChineseWithoutYear = true, so for dates outside the current year the
         * long non-isChinese form keeps a year, with isUTC choosing four digits over two.
         */
        public String formatDateRelativeWithYear(String strDateTime, String emptyValue, boolean isShort, boolean isChinese, boolean isUTC) {
            return formatDateRelative(strDateTime, emptyValue, isShort, isChinese, isUTC, true);
        }

        /**
         * Chooses an output pattern from three switches. The date is always read by the shared
         * dateFormat, not this helper's pattern, and the current year comes from the system clock.
         * Short forms drop leading zeros ("M/d"), long forms keep them ("MM/dd"). For a date from
         * another year, short gives "yy/M/d" or its isChinese form, long isChinese gives a
         * four-digit-year form, and long non-isChinese gives "MM/dd" when isChineseWithoutYear is
         * false, else "yyyy/MM/dd" when isUTC, else "yy/MM/dd". Null or empty input returns
         * emptyValue.
         */
        public String formatDateRelative(String strDateTime, String emptyValue, boolean isShort, boolean isChinese, boolean isUTC, boolean isChineseWithoutYear) {
            if (TextUtils.isEmpty(strDateTime))
                return emptyValue;

            Date now = new Date();
            // An unreadable strDateTime does not throw: parseDate falls back to the current time,
            // so the output is today's date in the chosen pattern.
            Date thatDay = dateFormat.parseDate(strDateTime);

            DateFormat df = new SimpleDateFormat("yyyy", getDefaultLocale());
            String curYear = df.format(now);
            // Years are compared as formatted four-digit strings in the device default zone, the
            // same zone used for the final output.
            String thatYear = df.format(thatDay);

            SimpleDateFormat sdf = null;
            if (isShort) {
                if (curYear.equals(thatYear)) {
                    sdf = isChinese ? new SimpleDateFormat("M月d日", getDefaultLocale()) : new SimpleDateFormat("M/d", getDefaultLocale());
                } else {
                    sdf = isChinese ? new SimpleDateFormat("yy年M月d日", getDefaultLocale()) : new SimpleDateFormat("yy/M/d", getDefaultLocale());
                }
            } else {
                if (curYear.equals(thatYear)) {
                    sdf = isChinese ? new SimpleDateFormat("MM月dd日", getDefaultLocale()) : new SimpleDateFormat("MM/dd", getDefaultLocale());
                } else {
                    if (isChinese) {
                        sdf = new SimpleDateFormat("yyyy年MM月dd日", getDefaultLocale());
                    } else {
                        // This local name hides the static dateFormat helper only inside this
                        // block; it holds pattern text.
                        String dateFormat = "MM/dd";
                        if (isChineseWithoutYear) {
                            dateFormat = isUTC ? "yyyy/MM/dd" : "yy/MM/dd";
                        }
                        sdf = new SimpleDateFormat(dateFormat, getDefaultLocale());
                    }
                }

            }
            return sdf.format(thatDay);
        }

        public String formatDateOptional(String strDate, boolean isPacific) {
            return formatDateWithSeparator(strDate, "-", isPacific);
        }

        public String formatDateWithDash(String strDate) {
            return formatDateWithSeparator(strDate, "-", false);
        }

        public String formatDateSeparated(String strDate, String separated) {
            return formatDateWithSeparator(strDate, separated, false);
        }

        /**
         * The separated argument reaches formatDateRelativeShort as emptyValue, so it is only the
         * text returned for a null or empty strDate; isPacific arrives there as isChinese and
         * selects the patterns with Chinese characters. No time-zone conversion happens on this
         * path.
         */
        public String formatDateWithSeparator(String strDate, String separated, boolean isPacific) {
            return formatDateRelativeShort(strDate, separated, false, isPacific);
        }

        /**
         * Builds the text piece by piece: two-digit month and day joined with the description_yue
         * and description_ri strings, prefixed by the four-digit year and description_nian only
         * when the year differs from the system clock's year. Null or empty text gives "-";
         * unreadable text gives today's date through the parseDate fallback.
         */
        public String formatDateChinese(String dateText) {
            if (TextUtils.isEmpty(dateText)) {
                return "-";
            }

            Date now = new Date();
            Date dest = dateFormat.parseDate(dateText);

            DateFormat df = new SimpleDateFormat("yyyy", getDefaultLocale());
            DateFormat mdf = new SimpleDateFormat("MM", getDefaultLocale());
            DateFormat ddf = new SimpleDateFormat("dd", getDefaultLocale());
            final String curYear = df.format(now);
            final String destYear = df.format(dest);
            final String destMonth = mdf.format(dest);
            final String destDay = ddf.format(dest);
            if (TextUtils.equals(curYear, destYear))
                return destMonth + ResourceUtils2.getString(R.string.description_yue)  + destDay + ResourceUtils2.getString(R.string.description_ri) ;
            else
                return destYear +  ResourceUtils2.getString(R.string.description_nian)+ destMonth +  ResourceUtils2.getString(R.string.description_yue)  + destDay +  ResourceUtils2.getString(R.string.description_ri) ;

        }

        /**
         * Reads dateText with dateFormat and writes the four-digit year followed by the pattern's
         * literal suffix; unreadable text gives the current year, and null throws
         * NullPointerException inside parseDate.
         */
        public String formatYear(String dateText) {
            Date date = dateFormat.parseDate(dateText);
            SimpleDateFormat format = new SimpleDateFormat("yyyy年", getDefaultLocale());
            return format.format(date);
        }

        /**
         * Parses both strings with this pattern in the device default zone and divides the
         * millisecond difference by one day, truncating toward zero. With "yyyy-MM-dd HH:mm:ss",
         * 10:00 on day 1 to 09:00 on day 3 is 47 hours, so 1; the reverse order gives -1. A
         * ParseException on either side leaves the result at 0, the same value as for an equal
         * pair.
         */
        public int daysBetween(String fromDateTime, String toDateTime) {
            DateFormat df = new SimpleDateFormat(pattern);
            int iDays = 0;
            try {
                Date fromDate = df.parse(fromDateTime);
                Date toDate = df.parse(toDateTime);

                Calendar cal = Calendar.getInstance();
                cal.setTime(fromDate);
                long f = cal.getTimeInMillis();

                cal.setTime(toDate);
                long t = cal.getTimeInMillis();
                // 1000 * 60 * 60 * 24 is 86,400,000, which fits in an int, and the cast makes the
                // division long; the round trip through Integer.parseInt narrows the quotient to
                // int and throws NumberFormatException only beyond int range.
                iDays = Integer.parseInt(String.valueOf((t - f) / (long) (1000 * 60 * 60 * 24)));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return iDays;
        }

        /**
         * 判断两个日期是否在同一年
         */
        public boolean isSameYear(String dest, String now) {
            // Compares the years of dest and now, both written with the same year-plus-literal
            // pattern in the device default zone. A null or empty now stands for the system
            // clock's current time. Both strings are read with dateFormat, so date-time strings
            // work, unreadable ones become the current time, and a null dest throws
            // NullPointerException.
            String strNow;
            if (TextUtils.isEmpty(now)) {
                Date nowDate = new Date();
                DateFormat nowDf = new SimpleDateFormat("yyyy年", getDefaultLocale());
                strNow = nowDf.format(nowDate);
            } else {
                Date nowDate = DateUtils.dateFormat.parseDate(now);
                DateFormat nowDf = new SimpleDateFormat("yyyy年", getDefaultLocale());
                strNow = nowDf.format(nowDate);
            }
            Date destDate = DateUtils.dateFormat.parseDate(dest);

            DateFormat destDf = new SimpleDateFormat("yyyy年", getDefaultLocale());
            String strDest = destDf.format(destDate);
            return strDest.equals(strNow);
        }

        /** Whether dest falls on the same day as now; an empty now stands for today (as in isSameYear). */
        public boolean isSameDay(String dest, String now) {
            // Days are compared as "yyyyMMdd" keys, so the time of day is ignored. A null or empty
            // dest is false and is never parsed; a null or empty now is today by the system clock.
            String day = TextUtils.isEmpty(now) ? dayKey(new Date()) : dayKey(DateUtils.dateFormat.parseDate(now));
            return !TextUtils.isEmpty(dest) && dayKey(DateUtils.dateFormat.parseDate(dest)).equals(day);
        }

        /** Orders two dates by their day only: 0 on the same day, negative when first is the earlier day. */
        public int compareDay(String first, String second) {
            // The "yyyyMMdd" keys have fixed width for four-digit years, so string order matches
            // day order; the value is String.compareTo's character difference, so test only its
            // sign. A null argument throws NullPointerException in parseDate.
            return dayKey(DateUtils.dateFormat.parseDate(first)).compareTo(dayKey(DateUtils.dateFormat.parseDate(second)));
        }

        private static String dayKey(Date date) {
            // Built per call in the device default zone; both sides of every comparison go through
            // it, so they share one zone.
            return new SimpleDateFormat("yyyyMMdd", getDefaultLocale()).format(date);
        }

        /** The day of a date (or date-time) string, written in this pattern. */
        public String formatDate(String dateTime) {
            // Drops any time of day: the string is read with dateFormat, so with dateTimeFormat
            // the result ends in " 00:00:00". Unreadable input gives the current date.
            return formatDateOptionalZone(DateUtils.dateFormat.parseDate(dateTime), false);
        }

        /** The day of the month of a date (or date-time) string. */
        public String formatDay(String dateTime) {
            // Two-digit day of month in the device default zone; this helper's own pattern is not
            // used.
            return new SimpleDateFormat("dd", getDefaultLocale()).format(DateUtils.dateFormat.parseDate(dateTime));
        }

        /**
         * Same comparison as isSameYear, but with needWithPacific both years are written in
         * GlobalConfig.instance.defaultTimeZone. The strings are still parsed in the device
         * default zone, so local midnight on the first day of a year can be written as the
         * previous year when that zone is behind the device zone.
         */
        public boolean isSameYearWithZone(String dest, String now, boolean needWithPacific) {
            String strNow;
            if (TextUtils.isEmpty(now)) {
                Date nowDate = new Date();
                DateFormat nowDf = new SimpleDateFormat("yyyy年", getDefaultLocale());
                if (needWithPacific) nowDf.setTimeZone(GlobalConfig.instance.defaultTimeZone);
                strNow = nowDf.format(nowDate);
            } else {
                Date nowDate = DateUtils.dateFormat.parseDate(now);
                DateFormat nowDf = new SimpleDateFormat("yyyy年", getDefaultLocale());
                if (needWithPacific) nowDf.setTimeZone(GlobalConfig.instance.defaultTimeZone);
                strNow = nowDf.format(nowDate);
            }
            Date destDate = DateUtils.dateFormat.parseDate(dest);

            DateFormat destDf = new SimpleDateFormat("yyyy年", getDefaultLocale());
            if (needWithPacific) destDf.setTimeZone(GlobalConfig.instance.defaultTimeZone);
            String strDest = destDf.format(destDate);
            return strDest.equals(strNow);
        }

        /**
         * Writes the calendar's instant with this pattern in the formatter's default zone; the
         * Calendar's own time zone is not applied.
         */
        public String formatCalendar(Calendar calendar) {
            SimpleDateFormat format = new SimpleDateFormat(this.pattern, getDefaultLocale());
            return format.format(calendar.getTime());
        }

        /**
         * @param needWithPacific    是否需要带时区（true:带时区格式化，false:不带时区格式话，格式化到指定时区）
         */
        public String formatCalendarWithZone(Calendar calendar, boolean needWithPacific) {
            SimpleDateFormat format = new SimpleDateFormat(this.pattern, getDefaultLocale());
            // Without the flag the instant is written in the device default zone, with it in
            // GlobalConfig.instance.defaultTimeZone; the Calendar's own zone is used in neither
            // case.
            if (needWithPacific) {
                format.setTimeZone(GlobalConfig.instance.defaultTimeZone);
            }
            return format.format(calendar.getTime());
        }

        /**
         * Always writes in GlobalConfig.instance.defaultTimeZone; getNow, getTodayStart,
         * getTodayEnd, getLastMonthStart and formatDateAfterDays all produce their strings through
         * this.
         */
        public String formatDateInZone(Date date) {
            SimpleDateFormat sdf = new SimpleDateFormat(this.pattern, getDefaultLocale());
            sdf.setTimeZone(GlobalConfig.instance.defaultTimeZone);
            return sdf.format(date);
        }

        /**
         * True whenever parsing with this pattern succeeds. DateFormat parsing is lenient by
         * default and may stop before the end of the text, so out-of-range fields such as month 13
         * roll into the next year and trailing text is accepted. Null is false; a ParseException
         * is printed and gives false.
         */
        public boolean isValidDate(String strDate) {
            if (strDate == null) {
                return false;
            }

            DateFormat df = new SimpleDateFormat(this.pattern);
            try {
                Date d = df.parse(strDate);
                if (d != null) {
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return false;
        }

        /**
         * Formats date with disPattern in GlobalConfig.instance.defaultTimeZone; this helper's
         * pattern is not used.
         */
        public String formatDateWithZone(Date date, String disPattern) {
            DateFormat format = new SimpleDateFormat(disPattern, getDefaultLocale());
            format.setTimeZone(GlobalConfig.instance.defaultTimeZone);
            return format.format(date);
        }

        /**
         * Reads dateTime with this pattern into a Calendar in the device default zone. It throws
         * ParseException on unreadable text, unlike parseDate, which substitutes the current time;
         * addDays, addMonths and getWeekdayOf depend on that exception to detect bad input.
         */
        public Calendar parseCalendar(String dateTime) throws ParseException {
            SimpleDateFormat dateFormat = new SimpleDateFormat(this.pattern, getDefaultLocale());
            Date date = dateFormat.parse(dateTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal;
        }

        /**
         * pacific selects GlobalConfig.instance.defaultTimeZone for the output; otherwise the
         * device default zone is used.
         */
        public String formatDateOptionalZone(Date date, boolean pacific) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(this.pattern, getDefaultLocale());
            if (pacific) dateFormat.setTimeZone(GlobalConfig.instance.defaultTimeZone);
            return dateFormat.format(date);
        }

        /**
         * Converts from this helper's pattern to the given one through convertDateFormat, so null,
         * empty or unreadable input gives "". The parameter named pattern hides the field:
         * this.pattern is the source, pattern the target.
         */
        public String convertDatePattern(String dateTime, String pattern) {
            return DateUtils.convertDateFormat(dateTime, this.pattern, pattern);
        }

        public String getToday(boolean isPacific) {
            SimpleDateFormat sdf;
            // With isPacific the result is always "yyyy-MM-dd" from the system clock in
            // GlobalConfig.instance.defaultTimeZone, whatever this helper's pattern; otherwise it
            // is the session clock in this pattern and the device default zone, and only then is
            // sdf used.
            sdf = new SimpleDateFormat(this.pattern, getDefaultLocale());
            if (isPacific) {
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                df.setTimeZone(GlobalConfig.instance.defaultTimeZone);
                return df.format(new Date(System.currentTimeMillis()));
            } else {
                return formatMillisWith(AppContext.session.clock.currentTimeMillis(), sdf);
            }
        }

        public String getTodayString() {
            return getToday(false);
        }

        public String formatDateWithPattern(Date date, String pattern) {
            // Any failure, including an invalid pattern (IllegalArgumentException) or a null date,
            // is caught and gives "".
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, getDefaultLocale());
                return sdf.format(date);
            } catch (Exception e) {
                return "";
            }
        }

        public String formatDateUtc(Date date, String pattern) {
            // Writes date in CommonApp.session.timeZone with the default locale at call time; any
            // exception, such as an invalid pattern or a null date, gives "".
            try {
                DateFormat format = new SimpleDateFormat(pattern);
                format.setTimeZone(CommonApp.session.timeZone);
                return format.format(date);
            } catch (Exception e) {
                return "";
            }
        }

        public int getIsoWeekday(Calendar c, String pattern) {
            // Maps Calendar.DAY_OF_WEEK, which runs Sunday 1 to Saturday 7, to ISO numbering,
            // Monday 1 to Sunday 7.
            int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
            switch (dayOfWeek) {
                case Calendar.SUNDAY:
                    return 7;
                case Calendar.MONDAY:
                    return 1;
                case Calendar.TUESDAY:
                    return 2;
                case Calendar.WEDNESDAY:
                    return 3;
                case Calendar.THURSDAY:
                    return 4;
                case Calendar.FRIDAY:
                    return 5;
                case Calendar.SATURDAY:
                    return 6;
                default:
                    return 0;
            }
        }

        public String getWeekdayName(Calendar c) {
            // One string resource per weekday, from description_z_ri for Calendar.SUNDAY through
            // description_z_liu for Calendar.SATURDAY; the return after the switch gives the
            // MONDAY resource for any other value.
            int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
            switch (dayOfWeek) {
                case Calendar.SUNDAY:
                    return ResourceUtils2.getString(R.string.description_z_ri) ;
                case Calendar.MONDAY:
                    return ResourceUtils2.getString(R.string.description_z_yi) ;
                case Calendar.TUESDAY:
                    return ResourceUtils2.getString(R.string.description_z_er) ;
                case Calendar.WEDNESDAY:
                    return ResourceUtils2.getString(R.string.description_z_san) ;
                case Calendar.THURSDAY:
                    return ResourceUtils2.getString(R.string.description_z_si) ;
                case Calendar.FRIDAY:
                    return ResourceUtils2.getString(R.string.description_z_wu) ;
                case Calendar.SATURDAY:
                    return ResourceUtils2.getString(R.string.description_z_liu) ;
            }
            return ResourceUtils2.getString(R.string.description_z_yi) ;
        }

        public String getWeekdayOf(String dateTime) throws ParseException {
            // Parses with this pattern first, so unreadable text throws ParseException instead of
            // naming a weekday.
            Calendar c = parseCalendar(dateTime);
            return getWeekdayName(c);
        }

        public String getWeekdayNameOf(Date date) {
            // The index is DAY_OF_WEEK minus 1, so Sunday is 0 and Saturday 6, matching the
            // resource order in weekDays; a null date returns null before any resource is read.
            // The weekday is taken in the device default zone.
            if (date == null) return null;

            String[] weekDays = new String[]{ResourceUtils2.getString(R.string.description_z_ri) , ResourceUtils2.getString(R.string.description_z_yi) ,
                    ResourceUtils2.getString(R.string.description_z_er) , ResourceUtils2.getString(R.string.description_z_san) , ResourceUtils2.getString(R.string.description_z_si) ,
                    ResourceUtils2.getString(R.string.description_z_wu) , ResourceUtils2.getString(R.string.description_z_liu) };
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(date);
            } catch (Exception e) {
                e.printStackTrace();
            }

            int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
            if (w < 0) {
                w = 0;
            }

            return weekDays[w];
        }

        public boolean isFutureDate(String dateTime) throws NullPointerException {
            // True when dateTime is strictly after the end of today as written in this pattern;
            // with dateFormat the end of today is just today's date, so only tomorrow or later
            // qualifies. Null or unreadable input gives false through isBefore.
            return isBefore(getTodayEnd(), dateTime);
        }

        public boolean isNotAfter(String date, String dateTime) throws NullPointerException {
            // Both strings are parsed with this pattern in CommonApp.session.timeZone, so the test
            // is date <= dateTime to the pattern's precision. Every exception, including the
            // NullPointerException from a null argument, is caught and gives false despite the
            // throws clause.
            SimpleDateFormat dateformat = new SimpleDateFormat(this.pattern);
            try {
                dateformat.setTimeZone(CommonApp.session.timeZone);
                Date fromday = dateformat.parse(date);
                Date currentday = dateformat.parse(dateTime);
                return fromday.before(currentday) || fromday.equals(currentday);
            } catch (Exception exception) {
                exception.printStackTrace();
                return false;
            }
        }

        public boolean isEqual(String date, String dateTime) throws NullPointerException {
            // Equality to this pattern's precision in the device default zone. A ParseException
            // gives false, but a null argument is not caught and throws NullPointerException.
            SimpleDateFormat dateformat = new SimpleDateFormat(this.pattern);
            try {
                return dateformat.parse(date).equals(dateformat.parse(dateTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return false;
        }

        public boolean isNotAfterToday(String dateTime) throws NullPointerException {
            // True when dateTime is at or before the start of today; with dateTimeFormat any later
            // time today is false, with dateFormat today itself is true.
            return isNotAfter(dateTime, getTodayStart());
        }

        public boolean isBeforeToday(String dateTime) throws NullPointerException {
            // Strictly before the start of today, so with dateFormat a date from today is false
            // and yesterday is true.
            return isBefore(dateTime, getTodayStart());
        }

        /**
         * True when dateTime is now or later, by the session clock.
         */
        public boolean isNotPast(String dateTime) throws NullPointerException {
            // getNow is written in this pattern, so with dateFormat every time of day today counts
            // as not past.
            return isNotAfter(getNow(), dateTime);
        }

        public boolean isBefore(String date, String dateTime) throws NullPointerException {
            SimpleDateFormat dateformat = new SimpleDateFormat(this.pattern);
            try {
                dateformat.setTimeZone(CommonApp.session.timeZone);
                return dateformat.parse(date).before(dateformat.parse(dateTime));
            } catch (Exception exception) {
                exception.printStackTrace();
                return false;
            }
        }

        public boolean isWithinRange(String fromDate, String toDate) {
            // True when fromDate <= start of today <= toDate, both ends inclusive through
            // isNotAfter, so null or unreadable bounds give false. getTodayStart is computed
            // twice, so a call that spans midnight can compare against two different days.
            return isNotAfter(fromDate, getTodayStart()) && isNotAfter(getTodayStart(), toDate);
        }

        /** Whether the date falls on today. */
        public boolean isToday(String date) {
            return date != null && isWithinRange(date, date);
        }

        public int daysFromToday(String dateTime) throws NullPointerException {
            // Truncates now to this pattern's precision by formatting and re-parsing it, so with
            // dateFormat now becomes today's midnight and the count is in whole calendar days:
            // tomorrow gives 1, yesterday -1, today 0. Null input and a ParseException both give
            // 0.
            if (dateTime == null) return 0;

            Date now = new Date();
            DateFormat df = new SimpleDateFormat(this.pattern, getDefaultLocale());
            int iDays = 0;
            try {
                now = df.parse(df.format(now));
                Date toDate = df.parse(dateTime);

                Calendar cal = Calendar.getInstance();
                cal.setTime(now);
                long f = cal.getTimeInMillis();

                cal.setTime(toDate);
                long t = cal.getTimeInMillis();
                iDays = Integer.parseInt(String.valueOf((t - f) / (long) (1000 * 60 * 60 * 24)));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return iDays;
        }

        public Date parseDate(String sFullDate) {
            // Never returns null for non-null input; see the fallbacks in parseDateWithZone.
            return parseDateWithZone(sFullDate, false);
        }

        /**
         * @param needConvertPacificTime      是否需要设置时区
         */
        public Date parseDateWithZone(String sFullDate, boolean needConvertPacificTime) {
            // Slashes become dashes before parsing, so input written with '/' can match a dash
            // pattern. If this pattern fails, "yyyy-MM-dd HH:mm" is tried; if that fails too, the
            // current system time is returned instead of throwing. A null sFullDate throws
            // NullPointerException here. With the flag, both attempts read the text in
            // GlobalConfig.instance.defaultTimeZone.
            sFullDate = sFullDate.replace("/", "-");
            SimpleDateFormat sdf = new SimpleDateFormat(this.pattern, getDefaultLocale());
            try {
                if (needConvertPacificTime) sdf.setTimeZone(GlobalConfig.instance.defaultTimeZone);
                return sdf.parse(sFullDate);
            } catch (ParseException pe) {
                try {
                    sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", getDefaultLocale());
                    if (needConvertPacificTime) sdf.setTimeZone(GlobalConfig.instance.defaultTimeZone);
                    return sdf.parse(sFullDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return new Date();
                }
            }
        }

        /**
         * Only a PM hour gets description_x_wu; AM hours, midnight and any other AM_PM value get
         * description_s_wu.
         */
        public String getPeriodText(Calendar c) {
            // HOUR_OF_DAY 0 gets the first string before AM_PM is checked.
            if (c.get(Calendar.HOUR_OF_DAY) == 0) {
                return ResourceUtils2.getString(R.string.description_s_wu) ;
            }

            switch (c.get(Calendar.AM_PM)) {
                case Calendar.AM:
                    return ResourceUtils2.getString(R.string.description_s_wu) ; //am;
                case Calendar.PM:
                    return ResourceUtils2.getString(R.string.description_x_wu) ; //PM;
            }

            return ResourceUtils2.getString(R.string.description_s_wu) ;
        }

        @Deprecated
        public String getDateOffset(int offset) {
            // Session time moved by offset days, written in this pattern in the device default
            // zone; Calendar.add carries across month and year ends.
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(CommonApp.session.clock.currentTimeMillis());
            if (offset != 0)
                c.add(Calendar.DAY_OF_MONTH, offset);
            return formatCalendar(c);
        }

        public String getDateWeekAgo() {
            return getDateOffset(-7);
        }

        public String formatDateAfterDays(int days) {
            // Session time plus days, written in GlobalConfig.instance.defaultTimeZone, whereas
            // getDateOffset writes in the device default zone.
            return formatDateInZone(getCalendarAfterDays(days).getTime());
        }

        public String addDays(String startDate, int offset) {
            try {
                // A null startDate starts from the system clock, not the session clock.
                // Calendar.add carries over month ends, so the last day of a 31-day month plus 1
                // is the first of the next month. An unreadable startDate prints the
                // ParseException and returns "".
                Calendar c = (startDate != null) ? parseCalendar(startDate) : Calendar.getInstance();
                if (offset != 0)
                    c.add(Calendar.DAY_OF_MONTH, offset);
                return formatCalendar(c);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return "";
        }

        public String addDaysWithTime(String startTime, String fromTime, int offset) {
            try {
                // Moves startTime by offset days, then replaces its hour and minute with those of
                // fromTime while its seconds stay. With dateMinuteFormat, a start at 08:00, a
                // fromTime at 14:30 and offset 1 give the next day at 14:30. Either string
                // unreadable gives "".
                Calendar c = parseCalendar(startTime);
                Calendar t = parseCalendar(fromTime);
                if (offset != 0)
                    c.add(Calendar.DAY_OF_MONTH, offset);
                c.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
                c.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
                return formatCalendar(c);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return "";
        }

        public String addMonths(String startDate, int offset) {
            try {
                // Calendar.add on MONTH clamps the day to the target month's length, so the 31st
                // plus one month lands on the last day of a shorter month. A null startDate uses
                // the system clock; an unreadable one gives "".
                Calendar c = (startDate != null) ? parseCalendar(startDate) : Calendar.getInstance();
                if (offset != 0)
                    c.add(Calendar.MONTH, offset);
                return formatCalendar(c);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return "";
        }

        public String getNow() {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(CommonApp.session.clock.currentTimeMillis());
            // Session time written in this pattern and in GlobalConfig.instance.defaultTimeZone.
            return formatDateInZone(c.getTime());
        }

        public String getTodayStart() {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(CommonApp.session.clock.currentTimeMillis());
            // Clears hour, minute and second in the device default zone (milliseconds stay, but
            // the shared helpers' patterns do not print them), then writes the result in
            // GlobalConfig.instance.defaultTimeZone. When that zone differs from the device zone,
            // the text is local midnight as seen in the other zone and need not read 00:00:00.
            // isWithinRange, daysUntil and formatDayLabel compare against this string.
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            return formatDateInZone(c.getTime());
        }

        public String getTodayEnd() {
            // Starts from the system clock through Calendar.getInstance, not the session clock
            // used by getTodayStart, sets 23:59:59 in the device default zone and writes it in
            // GlobalConfig.instance.defaultTimeZone.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.MINUTE, 59);
            c.set(Calendar.SECOND, 59);
            return formatDateInZone(c.getTime());
        }

        public String getLastMonthStart() {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(CommonApp.session.clock.currentTimeMillis());
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            // Steps the month back by hand so January wraps to December of the previous year, then
            // sets day 1 and midnight. Calendar resolves the set fields together when the time is
            // read, so setting day 1 also keeps a day such as the 31st from overflowing into the
            // next month. Session time in month 3 gives day 1 of month 2 at 00:00:00.
            if (month == Calendar.JANUARY) {
                --year;
                month = Calendar.DECEMBER;
            } else {
                --month;
            }
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, month);
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            return formatDateInZone(c.getTime());
        }

        public String formatMonthDayChinese(String strDate) {
            // Reads with dateFormat and writes two-digit month and day with the pattern's literal
            // characters; unreadable input gives today's date.
            Date date = DateUtils.dateFormat.parseDate(strDate);
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日", getDefaultLocale());
            return format.format(date);
        }

        public String formatTimeOfDay(String strTime) {
            // Reads strTime as "HH:mm" and writes it zero-padded, so "9:5" becomes "09:05".
            // Unreadable text goes through parseDate's fallback and yields the current time of
            // day.
            Date date = DateUtils.hourMinuteFormat.parseDate(strTime);
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", getDefaultLocale());
            return format.format(date);
        }

        public String formatDayLabel(String dateTimeStr) {
            String today = getTodayStart();
            // Only an exact string match with getTodayStart in this pattern selects the template,
            // so with dateTimeFormat only the midnight value matches; in both branches the value
            // is rewritten as "yyyy/MM/dd" through convertDatePattern.
            if (today.equals(dateTimeStr)) {
                String dateStr = convertDatePattern(dateTimeStr, "yyyy/MM/dd");
                return String.format(ResourceUtils2.getString(R.string.description_j_tian_enq_s), dateStr);
            } else {
                return convertDatePattern(dateTimeStr, "yyyy/MM/dd");
            }
        }

        public String formatShortDateTime(String strDateTime) {
            return formatShortDateTime(strDateTime, "-");
        }

        public String formatShortDateTime(String strDateTime, String emptyValue) {
            return formatShortDateTime(strDateTime, emptyValue, false);
        }

        public String formatShortDateTime(String strDateTime, String emptyValue, boolean isPacific) {
            // Reads strDateTime with dateTimeFormatAlt ("yyyy-MM-dd HH:mm:ss") whatever this
            // helper's pattern, and writes "MM/dd HH:mm" when its year equals the system clock's
            // year, else "yy/MM/dd HH:mm". isPacific moves only the output to
            // CommonApp.session.timeZone; the year test stays in the device default zone. Null or
            // empty input returns emptyValue; unreadable input formats the current time.
            if (TextUtils.isEmpty(strDateTime))
                return emptyValue;

            Date now = new Date();
            Date thatDay = dateTimeFormatAlt.parseDate(strDateTime);

            DateFormat df = new SimpleDateFormat("yyyy", getDefaultLocale());
            String curYear = df.format(now);
            String thatYear = df.format(thatDay);

            SimpleDateFormat sdf = null;
            if (curYear.equals(thatYear)) {
                sdf = new SimpleDateFormat("MM/dd HH:mm", getDefaultLocale());
            } else {
                sdf = new SimpleDateFormat("yy/MM/dd HH:mm", getDefaultLocale());
            }
            if (isPacific) {
                sdf.setTimeZone(CommonApp.session.timeZone);
            }
            return sdf.format(thatDay);
        }
    }

    public static String reformatDate(String sDate, String pattern) {
        // Round-trips sDate through the same formatter, which normalizes it: with "yyyy-MM-dd" a
        // month written as "3" comes back as "03", and anything after the matched pattern is
        // dropped. An unreadable sDate gives "".
        DateFormat df = new SimpleDateFormat(pattern, getDefaultLocale());
        try {
            Date date = df.parse(sDate);
            return df.format(date);
        } catch (ParseException e) {
            return "";
        }
    }

    public static String convertDateFormat(String dateTime, String curPattern, String disPattern) {
        // Null or empty dateTime gives "" without parsing; otherwise it is parsed with curPattern
        // and written with disPattern, with "" on a ParseException. An invalid pattern still
        // throws IllegalArgumentException.
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(curPattern, getDefaultLocale());
        try {
            Date date = dateFormat.parse(dateTime);
            return new SimpleDateFormat(disPattern, getDefaultLocale()).format(date);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 计算一个人的年龄
     */
    public static int getAge(Date birthday) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(birthday);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH) + 1;
        int dayBirth = cal.get(Calendar.DAY_OF_MONTH);

        Calendar now = Calendar.getInstance();
        int yearNow = now.get(Calendar.YEAR);
        int monthNow = now.get(Calendar.MONTH) + 1;
        int dayNow = now.get(Calendar.DAY_OF_MONTH);

        // Counts completed years by the system clock: the year difference, less one when this
        // year's birthday (month first, then day) is still ahead. Born on month 6 day 10, the full
        // difference counts from month 6 day 10 on, and on month 6 day 9 it is one less. A birth
        // year equal to or later than the current year gives 0.
        int offsetYear = yearNow - yearBirth;
        int offsetMonth = monthNow - monthBirth;
        int offsetDay = dayNow - dayBirth;

        if (offsetYear <= 0)
            return 0;
        if (offsetMonth >= 0) {
            if (offsetMonth != 0 || offsetDay >= 0)
                return offsetYear;
        }
        return --offsetYear;
    }

    public static int[] getDateTimeFieldsAfterDays(int days) {
        // Six fields of session time plus days in the device default zone: year, 1-based month,
        // day of month, 24-hour hour, minute and second.
        Calendar calendar = DateFormatHelper.getCalendarAfterDays(days);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)};
    }

    public static String formatDateTimeChinese(String dateTime) {
        try {
            // Needs a full "yyyy-MM-dd HH:mm:ss" string; a date without its time fails to parse
            // and gives "". The output is year, month and day with the pattern's literal
            // characters, in the device default zone.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(format.parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Year, month (from 1) and day of today moved by dayOffset days (-1 is yesterday). */
    public static int[] getDateParts(int dayOffset) {
        // Starts from the system clock, not the session clock, in the device default zone.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, dayOffset);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE)};
    }

    public static String getWeekdayOfDate(String strDate) {
        // Reads strDate as "yyyy-MM-dd" and names its weekday in the same resource order as
        // getWeekdayNameOf, with description_z_ri at index 0 for Sunday; an unreadable date gives
        // "".
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(format.parse(strDate));
            String[] weekDays = new String[]{ResourceUtils2.getString(R.string.description_z_ri), ResourceUtils2.getString(R.string.description_z_yi),
                    ResourceUtils2.getString(R.string.description_z_er), ResourceUtils2.getString(R.string.description_z_san),
                    ResourceUtils2.getString(R.string.description_z_si), ResourceUtils2.getString(R.string.description_z_wu),
                    ResourceUtils2.getString(R.string.description_z_liu)};
            int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
            if (w < 0) {
                return "";
            }
            return weekDays[w];
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getWeekdayResIdOfDate(String strDate) {
        // Same lookup as getWeekdayOfDate but returns the string resource id, or -1 for an
        // unreadable strDate, so callers can detect failure before resolving the resource.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(format.parse(strDate));
            int[] weekDayIds = new int[]{R.string.description_z_ri, R.string.description_z_yi, R.string.description_z_er,
                    R.string.description_z_san, R.string.description_z_si, R.string.description_z_wu,
                    R.string.description_z_liu};
            int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
            if (w < 0) {
                return -1;
            }
            return weekDayIds[w];
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static String formatHourMinute(String timeString) {
        // Input must be a "yyyy-MM-dd HH:mm" string; the result is its time of day as converted by
        // convertTimeZoneFormat.
        return convertTimeZoneFormat(timeString, "yyyy-MM-dd HH:mm", "HH:mm");
    }

    public static String formatDateTimeWithPattern(String timeString, String pattern) {
        // Same conversion as formatHourMinute, with the output written in pattern.
        return convertTimeZoneFormat(timeString, "yyyy-MM-dd HH:mm", pattern);
    }

    public static String convertTimeZoneFormat(String dateTime, String curPattern, String disPattern) {
        // Passes the display name of the "GMT+08:00" zone as the source zone and the ID of
        // GlobalConfig.instance.defaultTimeZone as the target; convertTimeZone shows what each one
        // changes.
        String beijingTime = TimeZone.getTimeZone("GMT+08:00").getDisplayName();
        String defaultZoneId = GlobalConfig.instance.defaultTimeZone.getID();
        return convertTimeZone(dateTime, curPattern, disPattern, beijingTime, defaultZoneId);
    }

    private static String convertTimeZone(String dt, String oldFormat, String newFormat, String oldZone, String newZone) {
        // Reads dt as wall time in the device default zone. Formatting and re-parsing it in
        // oldZone gives back the same instant, cut to oldFormat's precision; formatting that
        // instant in newZone gives newZone's wall time, which xsdf and nsdf, both in the device
        // zone, carry over unchanged into newFormat. With the device at UTC+8 and newZone at
        // UTC-8, "10:00" in "HH:mm" becomes "18:00". Null or empty dt gives "", and any exception
        // gives "".
        if (TextUtils.isEmpty(dt)) return "";
        SimpleDateFormat xsdf = new SimpleDateFormat(oldFormat, getDefaultLocale());// 输入源的时间格式
        SimpleDateFormat ysdf = new SimpleDateFormat(oldFormat, getDefaultLocale());// 需要转的地点的时间格式
        SimpleDateFormat nsdf = new SimpleDateFormat(newFormat, getDefaultLocale());// 输出的时间格式
        try {
            Date date = ysdf.parse(dt); // 输入 源 时间
            //设置时区
            TimeZone xtz = TimeZone.getTimeZone(oldZone);
            TimeZone ytz = TimeZone.getTimeZone(newZone);
            ysdf.setTimeZone(xtz); // 输入时区
            String xDateString = ysdf.format(date);
            date = ysdf.parse(xDateString); //得到 源 时间
            ysdf.setTimeZone(ytz);// 需要转的时区
            return nsdf.format(xsdf.parse(ysdf.format(date))); //把时间打印成指定格式;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getWeekdayIndex(Date date) {
        // Sunday 0 through Saturday 6, read in the device default zone.
        return getWeekdayIndexWithZone(date, false);
    }

    /**
     * @param needWithPacific   是否需要带时区
     */
    public static int getWeekdayIndexWithZone(Date date, boolean needWithPacific) {
        // A null date gives -1; with the flag the weekday is taken in
        // GlobalConfig.instance.defaultTimeZone, so an instant near midnight can fall on a
        // different weekday than in the device zone.
        if (date == null) return -1;

        Calendar cal;
        if (needWithPacific) {
            cal = Calendar.getInstance(GlobalConfig.instance.defaultTimeZone);
        } else {
            cal = Calendar.getInstance();
        }

        try {
            cal.setTime(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }

        return w;
    }

    public static String getWeekdayName(Date date) {
        return getWeekdayNameWithZone(date, false);
    }

    public static String getWeekdayNameWithZone(Date date, boolean needWithPacific) {
        // Same zone choice as getWeekdayIndexWithZone, mapped to the weekday's string resource; a
        // null date gives null.
        if (date == null) return null;

        String[] weekDays = new String[]{ResourceUtils2.getString(R.string.description_z_ri) , ResourceUtils2.getString(R.string.description_z_yi) , ResourceUtils2.getString(R.string.description_z_er) , ResourceUtils2.getString(R.string.description_z_san) , ResourceUtils2.getString(R.string.description_z_si) , ResourceUtils2.getString(R.string.description_z_wu) , ResourceUtils2.getString(R.string.description_z_liu) };
        Calendar cal;
        if (needWithPacific) {
            cal = Calendar.getInstance(GlobalConfig.instance.defaultTimeZone);
        } else {
            cal = Calendar.getInstance();
        }
        try {
            cal.setTime(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }

        return weekDays[w];
    }

    public static long getTimeDifferenceBetween(String curTimeStr, String validTimeStr) {
        // cur minus valid in milliseconds, both read as "yyyy-MM-dd HH:mm:ss" in
        // CommonApp.session.timeZone by the shared dateTimeFormatter; positive when curTimeStr is
        // later. A side that fails to parse counts as -1 instead of throwing, so two unreadable
        // strings give 0.
        DateFormat df = DateUtils.dateTimeFormatter;
        return parseTimeMillis(curTimeStr, df) - parseTimeMillis(validTimeStr, df);
    }

    public static long parseTimeMillis(String timeStr, DateFormat df) {
        try {
            // Sets the zone on the caller's formatter before parsing and leaves it set, which
            // reaches every other user when the formatter is shared, as dateTimeFormatter is. A
            // ParseException gives -1; a null timeStr throws NullPointerException, which is not
            // caught.
            df.setTimeZone(CommonApp.session.timeZone);
            long millis = df.parse(timeStr).getTime();
            return millis;

        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }

    }

    public static String getNowDateTimeString() {
        // Session time as "yyyy-MM-dd HH:mm:ss" through the shared dateTimeFormatter; getMonth,
        // getDayOfMonth, getHour and getMinute cut their fields out of this text.
        return formatNowDateTime(false);
    }

    public static String getNowStartTimeText() {
        return getStartTimeText(true);
    }

    /**
     * 当前时段文字
     *
     * @param needWithPacific 是否需要结合时区
     */
    public static String getStartTimeText(boolean needWithPacific) {
        String nowTime = "";
        try {
            // Fills one three-argument template in two orders: when AppContext.appConfig.language
            // is eLan.en the hour and minute come first and the period text last, otherwise the
            // period comes first. The period is read back from formatNowDateTime with the same
            // flag, so it follows the same clock and zone as getHour and getMinute. A
            // ParseException leaves the result "".
            if (AppContext.appConfig.language == eLan.en) {//英语
                nowTime = String.format(ResourceUtils2.getString(R.string.description_start_time_of_day_enq_3s),
                        getHour(needWithPacific),
                        getMinute(needWithPacific), dateFormat.getPeriodText(dateTimeFormat.parseCalendar(formatNowDateTime(needWithPacific))));
            } else {
                nowTime = String.format(ResourceUtils2.getString(R.string.description_start_time_of_day_enq_3s),
                        dateFormat.getPeriodText(dateTimeFormat.parseCalendar(formatNowDateTime(needWithPacific))),
                        getHour(needWithPacific),
                        getMinute(needWithPacific));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return nowTime;
    }

    private static String formatDateInTimeZone(DateFormat sdf) {
        // Sets the zone on the caller's formatter and formats the system clock time, not the
        // session clock, then logs the text.
        sdf.setTimeZone(GlobalConfig.instance.defaultTimeZone);
        String date = sdf.format(new Date(System.currentTimeMillis()));
        LSLogUtils.d("mDefaultTimeZone date : " + date);
        return date;
    }

    public static long getTimeUntil(String destTime) {
        // dest minus the session's current time in milliseconds, negative once dest has passed.
        // Both go through dateTimeFormat.parseDate, so an unreadable side becomes the system time,
        // and lenient parsing turns "24:00:00" into midnight of the next day, which
        // getRemainingDeadlineText depends on.
        Date dest = dateTimeFormat.parseDate(destTime);
        Date now = dateTimeFormat.parseDate(AppContext.session.clock.currentTimeMillisText());
        long diff = dest.getTime() - now.getTime();
        return diff;
    }

    public static String formatDuration(long millis) {
        String result = "";
        // Splits millis into whole hours, then the minutes and seconds left over: 3,725,000 ms
        // gives 1 h, 2 min, 5 s and prints "01:02:05". Hours are not wrapped at 24, so 360,000,000
        // ms prints "100:00:00".
        long hour = millis / (60 * 60 * 1000);
        long minute = (millis - hour * 60 * 60 * 1000) / (60 * 1000);
        long second = (millis - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;

        if (hour < 10) {
            result += "0";
        }
        result += String.valueOf(hour);
        result += ":";
        if (minute < 10) {
            result += "0";
        }
        result += String.valueOf(minute);
        result += ":";
        if (second < 10) {
            result += "0";
        }
        result += String.valueOf(second);

        return result;
    }

    public static SpannableString formatCountdownSpan(long millis) {
        // totalHours keeps all hours; day and hour split it for the day form, while minute and
        // second come from what is left after totalHours, so they stay below 60. 90,061,000 ms
        // gives totalHours 25, day 1, hour 1, minute 1 and second 1.
        long totalHours = millis / (60 * 60 * 1000);
        long day = totalHours / 24;
        long hour = totalHours % 24;
        long minute = (millis - totalHours * 60 * 60 * 1000) / (60 * 1000);
        long second = (millis - totalHours * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;

        String strHour;
        if (totalHours < 10) {
            strHour = "0" + totalHours;
        } else {
            strHour = String.valueOf(totalHours);
        }

        String strMinute;
        if (minute < 10) {
            strMinute = "0" + minute;
        } else {
            strMinute = String.valueOf(minute);
        }

        String strSecond;
        if (second < 10) {
            strSecond = "0" + second;
        } else {
            strSecond = String.valueOf(second);
        }

        SpannableString span;
        // With at least one full day the text shows days, hours within the day and zero-padded
        // minutes; otherwise zero-padded total hours, minutes and seconds.
        if (day > 0) {
            String format = ResourceUtils2.getString(R.string.description_jlsksfm_d_h_m);
            final String temp = String.format(format, day, hour, strMinute);
            // The styled part runs from the first place the day number appears in the formatted
            // text to its end, in the countdown color at font size 28.
            final String highlightString = temp.substring(temp.indexOf(String.valueOf(day)));
            span = SpanUtils.createStyledSpan(String.format(ResourceUtils2.getString(R.string.description_jlsksfm_d_h_m), day, hour, strMinute),
                    highlightString,
                    ResourceUtils.getColor(R.color.ls_live_before_class_countdown_color),
                    FontUtils.getFontSize(28),
                    true);
        } else {
            String format = ResourceUtils2.getString(R.string.description_jlsksfm_enq_s);
            final String temp = String.format(format, strHour, strMinute, strSecond);
            // Same highlight rule, starting at the first appearance of the padded hour text.
            final String highlightString = temp.substring(temp.indexOf(strHour));
            span = SpanUtils.createStyledSpan(String.format(ResourceUtils2.getString(R.string.description_jlsksfm_enq_s), strHour, strMinute, strSecond),
                    highlightString,
                    ResourceUtils.getColor(R.color.ls_live_before_class_countdown_color),
                    FontUtils.getFontSize(28),
                    true);
        }
        return span;
    }

    public static SpannableString formatCountdownSpanWithContext(Context context, long millis) {
        // Splits millis exactly as formatCountdownSpan does.
        long totalHours = millis / (60 * 60 * 1000);
        long day = totalHours / 24;
        long hour = totalHours % 24;
        long minute = (millis - totalHours * 60 * 60 * 1000) / (60 * 1000);
        long second = (millis - totalHours * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;

        String strHour;
        if (totalHours < 10) {
            strHour = "0" + totalHours;
        } else {
            strHour = String.valueOf(totalHours);
        }

        String strMinute;
        if (minute < 10) {
            strMinute = "0" + minute;
        } else {
            strMinute = String.valueOf(minute);
        }

        String strSecond;
        if (second < 10) {
            strSecond = "0" + second;
        } else {
            strSecond = String.valueOf(second);
        }

        SpannableString span;
        // When AppContext.isSpecialCountdown() holds, the whole time appears as one "HH:mm:ss" run
        // highlighted in ls_new_color_green, with total hours not split into days; otherwise the
        // day or hour form is used as in formatCountdownSpan, with each number highlighted
        // separately in ls_color_yellow.
        if (AppContext.isSpecialCountdown()) {
            String time = strHour + ":" + strMinute + ":" + strSecond;
            String format = ResourceUtils2.getString(R.string.description_jlskhy_enq_s);
            span = SpanUtils.highlight(String.format(format, time), ResourceUtils2.getColor(R.color.ls_new_color_green), time);
        } else {
            if (day > 0) {
                String format = ResourceUtils2.getString(R.string.description_jlsksfm_d_h_m);
                span = SpanUtils.highlight(String.format(format, day, hour, strMinute), ResourceUtils2.getColor(R.color.ls_color_yellow), String.valueOf(day), String.valueOf(hour), strMinute);
            } else {
                String format = ResourceUtils2.getString(R.string.description_jlsksfm_enq_s);
                span = SpanUtils.highlight(String.format(format, strHour, strMinute, strSecond), ResourceUtils2.getColor(R.color.ls_color_yellow), strHour, strMinute, strSecond);
            }
        }
        return span;
    }

    public static String getRemainingDeadlineText(Context context, String deadline) {
        // Lenient parsing accepts hour 24 and rolls "24:00:00" to midnight after the deadline day,
        // so critical is the time left until that day ends. remain keeps only the part below one
        // whole day: 1 day 3 h 20 min left gives 3 h 20 min.
        long critical = DateUtils.getTimeUntil(deadline + " 24:00:00");
        long remain = critical - critical / (24 * 60 * 60 * 1000) * 24 * 60 * 60 * 1000;

        long hour = (long) (remain / (60 * 60 * 1000));
        long minute = (remain - hour * 60 * 60 * 1000) / (60 * 1000);

        // A passed deadline makes remain negative and leaves strHour and strMinute at "0". Neither
        // string is ever empty, so the hour and minute parts are always appended; only the day
        // part depends on daysUntil being positive.
        String strHour = "0";
        if (hour > 0) {
            strHour = String.valueOf(hour);
        }
        String strMinute = "0";
        if (minute > 0) {
            strMinute = String.valueOf(minute);
        }

        // Whole days from the start of today to the deadline day via daysUntil, 0 when the
        // deadline is unreadable.
        int day = DateUtils.dateFormat.daysUntil(deadline);
        String strTip = day > 0 ? String.format(ResourceUtils2.getString(R.string.description_remain_day_enq_s), day) : "";
        strTip += !TextUtils.isEmpty(strHour) ? String.format(ResourceUtils2.getString(R.string.description_remain_hour_enq_s), strHour) : "";
        strTip += !TextUtils.isEmpty(strMinute) ? String.format(ResourceUtils2.getString(R.string.description_remain_minute_enq_s), strMinute) : "";
        return String.format(ResourceUtils2.getString(R.string.description_send_redo_deadline_tip_enq_s), strTip);
    }

    public static String getWeekdayName(int w) {
        // Indexes 0 to 6 with description_z_ri at 0, the same numbering getWeekdayIndex returns;
        // any other value gives null.
        if (w < 0 || w > 6) return null;

        String[] weekDays = new String[]{ResourceUtils2.getString(R.string.description_z_ri) , ResourceUtils2.getString(R.string.description_z_yi) , ResourceUtils2.getString(R.string.description_z_er) , ResourceUtils2.getString(R.string.description_z_san) , ResourceUtils2.getString(R.string.description_z_si) , ResourceUtils2.getString(R.string.description_z_wu) , ResourceUtils2.getString(R.string.description_z_liu) };
        return weekDays[w];
    }

    public static boolean isAfterToday(String strDate) {
        // Compares the date's midnight, parsed in the device default zone, with the system time,
        // so a date from today is false because its midnight has passed, and only tomorrow or
        // later is true. Null, empty or unreadable input gives false.
        if (strDate == null || strDate.length() == 0)
            return false;

        int result = 0;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);//设置日期格式
        Date date = null;
        try {
            date = df.parse(strDate);
            if (date != null) {
                Date now = new Date();
                result = date.compareTo(now);
                return result > 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isEarlierDate(String d1, String d2) {
        // Compares year, then month, then day of month through the Date getters in the device
        // default zone, so any time after the date is ignored and equal days give false. Either
        // side empty gives false; a side that fails to parse stays at the system time it was
        // initialized with.
        if (TextUtils.isEmpty(d1)) {
            return false;
        }
        if (TextUtils.isEmpty(d2)) {
            return false;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date date1 = new Date();
        Date date2 = new Date();

        try {
            date1 = sdf.parse(d1);
            date2 = sdf.parse(d2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date1.getYear() < date2.getYear()) {
            return true;
        } else if (date1.getYear() > date2.getYear()) {
            return false;
        }
        if (date1.getMonth() < date2.getMonth()) {
            return true;
        } else if (date1.getMonth() > date2.getMonth()) {
            return false;
        }
        if (date1.getDate() < date2.getDate()) {
            return true;
        } else if (date1.getDate() < date2.getDate()) {
            return false;
        }

        return false;
    }

    public static String getNowTime() {
        // System clock in the device default zone, not the session clock.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(new Date());
    }

    public static String formatMillis(long millis, String format) {
        Date date = new Date(millis);
        // A fresh formatter with the default locale and zone at call time; an invalid format
        // throws IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public static String formatMillisWith(long millis, DateFormat format) {
        // Uses the given formatter as is, including its zone, so results from the shared
        // formatters depend on any zone set on them before.
        Date date = new Date(millis);
        return format.format(date);
    }

    public static String formatDate(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    public static String formatNowDateTime(boolean needWithPacific) {
        // With the flag, the system clock in GlobalConfig.instance.defaultTimeZone through a fresh
        // formatter; without it, the session clock through the shared dateTimeFormatter, whose
        // zone parseTimeMillis may have set to CommonApp.session.timeZone.
        if (needWithPacific) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = formatDateInTimeZone(sdf);
            LSLogUtils.d("getNowDateString currentTimeMillis(): " + date);
            return date;
        } else {
            return formatMillisWith(AppContext.session.clock.currentTimeMillis(), dateTimeFormatter);
        }
    }

    public static String formatNowDate(boolean needWithPacific) {
        // Same split as formatNowDateTime with day-only patterns; the shared dateFormatter keeps
        // the zone it was created with.
        if (needWithPacific) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String date = formatDateInTimeZone(sdf);
            LSLogUtils.d("getNowDateString currentTimeMillis(): " + date);
            return date;
        } else {
            return formatMillisWith(AppContext.session.clock.currentTimeMillis(), dateFormatter);
        }
    }

    public static int getMonth() {
        // Month of the session time, 1 to 12, cut from getNowDateTimeString.
        String datetime = getNowDateTimeString();
        // In "yyyy-MM-dd HH:mm:ss" the two characters before the last dash are the month digits.
        // "2024-03-05 10:20:30" yields "03" and returns 3.
        int sub = datetime.lastIndexOf("-");
        String month = datetime.substring(sub - 2, sub);

        if (!TextUtils.isEmpty(month)) {
            return month.substring(0, 1).equals("0") ? Integer.valueOf(month.substring(1, 2)) : Integer.valueOf(month);
        } else {
            return 0;
        }

    }

    public static int getDayOfMonth() {
        String datetime = getNowDateTimeString();
        // The last dash sits before the day, so the two digits after it are the day of month.
        // "2024-03-05 10:20:30" yields "05" and returns 5.
        int sub = datetime.lastIndexOf("-");
        String day = datetime.substring(sub + 1, sub + 3);

        if (!TextUtils.isEmpty(day)) {
            return day.substring(0, 1).equals("0") ? Integer.valueOf(day.substring(1, 2)) : Integer.valueOf(day);
        } else {
            return 0;
        }
    }

    public static int getHour(boolean needWithPacific) {
        // With the flag, the system clock read in GlobalConfig.instance.defaultTimeZone; without
        // it, the two characters before the first ':' of the session-time text, so "… 09:30:00"
        // gives 9.
        if (needWithPacific) {
            Calendar c = Calendar.getInstance();
            c.setTimeZone(GlobalConfig.instance.defaultTimeZone);
            return c.get(Calendar.HOUR_OF_DAY);
        } else {
            String datetime = getNowDateTimeString();
            int sub = datetime.indexOf(":");
            String hour = datetime.substring(sub - 2, sub);

            if (!TextUtils.isEmpty(hour)) {
                return hour.substring(0, 1).equals("0") ? Integer.parseInt(hour.substring(1, 2)) : Integer.parseInt(hour);
            } else {
                return 0;
            }
        }
    }

    public static int getMinute(boolean needWithPacific) {
        // Without the flag the minutes are the two characters before the last ':' of "yyyy-MM-dd
        // HH:mm:ss", so "… 09:30:00" gives 30.
        if (needWithPacific) {
            Calendar c = Calendar.getInstance();
            c.setTimeZone(GlobalConfig.instance.defaultTimeZone);
            return c.get(Calendar.MINUTE);
        } else {
            String datetime = getNowDateTimeString();
            int sub = datetime.lastIndexOf(":");
            String minute = datetime.substring(sub - 2, sub);

            if (!TextUtils.isEmpty(minute)) {
                return minute.substring(0, 1).equals("0") ? Integer.parseInt(minute.substring(1, 2)) : Integer.parseInt(minute);
            } else {
                return 0;
            }
        }
    }

    public static Date parseDate(String sDate, String pattern) {
        // A ParseException leaves the system time as the result, so a caller cannot tell an
        // unreadable sDate from one that reads as now; an invalid pattern throws
        // IllegalArgumentException.
        DateFormat df = new SimpleDateFormat(pattern);
        Date date = new Date();
        try {
            date = df.parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date getPreviousDate(dateType dateType, Date nowDate) {
        // Each span is subtracted with Calendar.add in the device default zone from nowDate; month
        // and year steps clamp the day, so the 31st minus one month can land on the 30th or
        // earlier. A null dateType matches no branch and steps back one day, like oneDay.
        Calendar calendar = Calendar.getInstance();
        if (DateUtils.dateType.oneDay == dateType) {
            calendar.setTime(nowDate);
            calendar.add(Calendar.DATE, -1);
            Date d = calendar.getTime();
            return d;
        } else if (DateUtils.dateType.oneWeek == dateType) {
            calendar.setTime(nowDate);
            calendar.add(Calendar.DATE, -7);
            Date d = calendar.getTime();
            return d;
        } else if (DateUtils.dateType.oneMonth == dateType) {
            calendar.setTime(nowDate);
            calendar.add(Calendar.MONTH, -1);
            Date d = calendar.getTime();
            return d;
        } else if (DateUtils.dateType.oneYear == dateType) {
            calendar.setTime(nowDate);
            calendar.add(Calendar.YEAR, -1);
            Date d = calendar.getTime();
            return d;
        } else if (DateUtils.dateType.twentyYear == dateType) {
            calendar.setTime(nowDate);
            calendar.add(Calendar.YEAR, -20);
            Date d = calendar.getTime();
            return d;
        } else {
            calendar.setTime(nowDate);
            calendar.add(Calendar.DATE, -1);

            return calendar.getTime();
        }
    }

    public static String formatTimeRangeNoWeekday(String startTime, String endTime, boolean isBr, boolean appendSpace) {
        // Passes appendSpace on as hasSec, so it chooses the zone-converting path, and sets
        // hasWeek true and isReplace false, so a date from another year is still written as
        // "MM/dd".
        return formatTimeRangeDetailed(startTime, endTime, isBr, appendSpace, false, false, true);
    }

    public static String formatTimeRange(String startTime, String endTime, boolean isBr, boolean appendSpace) {
        // Passes appendSpace on as hasSec; with isReplace true and hasYear false, a date from
        // another year is written as "yy/MM/dd".
        return formatTimeRangeDetailed(startTime, endTime, isBr, appendSpace, false, true, true);
    }

    /**
     * 格式化日期和时间
     *
     * @param startTime         开始时间
     * @param endTime           结束时间
     * @param need2Row          是否分两行显示
     * @param hasSec            是否按时区转换时间
     * @param hasYear           跨年时是否显示四位年份
     * @param isReplace         跨年时是否显示年份
     * @param hasWeek           日期是否包含星期信息
     */
    public static String formatTimeRangeDetailed(String startTime, String endTime, boolean need2Row, boolean hasSec, boolean hasYear, boolean isReplace, boolean hasWeek) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime))
            return "";

        try {
            String templet;
            String strWeek = "";
            String strDate = "";
            String strStartTime = "";
            String strEndTime = "";

            Calendar calDate;
            // With hasSec, startTime is read as "yyyy-MM-dd HH:mm" in the device default zone and
            // placed in a calendar of GlobalConfig.instance.defaultTimeZone, so the weekday below
            // is that zone's weekday; otherwise dateFormat reads only the date part. A
            // ParseException from either path is caught at the end and gives "".
            if (hasSec) {
                calDate = Calendar.getInstance(GlobalConfig.instance.defaultTimeZone);
                calDate.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", getDefaultLocale()).parse(startTime));
            } else {
                calDate = DateUtils.dateFormat.parseCalendar(startTime);
            }

            if (hasWeek) {
                String strWeekday = DateUtils.dateFormat.getWeekdayName(calDate);
                strWeek = "(" + strWeekday + ")";
            }

            // With hasSec, the start and end times and the start date go through
            // convertTimeZoneFormat, so they show GlobalConfig.instance.defaultTimeZone wall time;
            // strDate stays a full date-time string, which formatDateRelative later reads through
            // dateFormat.
            if (hasSec) {
                //包含时区解析时间
                strStartTime = DateUtils.formatHourMinute(startTime);
                strEndTime = DateUtils.formatHourMinute(endTime);
                strDate = DateUtils.formatDateTimeWithPattern(startTime, "yyyy-MM-dd HH:mm");
            } else {
                //不带时区解析时间
                strStartTime = DateUtils.dateTimeFormat.convertDatePattern(startTime, "HH:mm");
                strEndTime = DateUtils.dateTimeFormat.convertDatePattern(endTime, "HH:mm");
            }

            String[] params;
            // Both layouts use the same two parts, date with weekday and "HH:mm-HH:mm"; need2Row
            // only picks a newline or a space between them. hasYear reaches formatDateRelative as
            // isUTC and isReplace as isChineseWithoutYear, so another year's date gives
            // "yyyy/MM/dd" when both are true, "yy/MM/dd" for isReplace alone and "MM/dd" when
            // isReplace is false. With need2Row, 10:00 to 11:30 on month 3 day 5 of this year
            // reads "03/05(weekday name)\n10:00-11:30".
            if (need2Row) {
                if (hasSec) {
                    //包含时区转换
                    params = new String[]{DateUtils.dateFormat.formatDateRelative(strDate, "-", false, false, hasYear, isReplace) + strWeek,
                            String.format("%s-%s", strStartTime, strEndTime)};
                } else {
                    params = new String[]{DateUtils.dateFormat.formatDateRelative(startTime, "-", false, false, hasYear, isReplace) + strWeek,
                            String.format("%s-%s", strStartTime, strEndTime)};
                }
                templet = "%s\n%s";
            } else {
                templet = "%s %s";
                if (hasSec) {
                    //包含时区转换
                    params = new String[]{DateUtils.dateFormat.formatDateRelative(strDate, "-", false, false, hasYear, isReplace) + strWeek,
                            String.format("%s-%s", strStartTime, strEndTime)};
                } else {
                    params = new String[]{DateUtils.dateFormat.formatDateRelative(startTime, "-", false, false, hasYear, isReplace) + strWeek,
                            String.format("%s-%s", strStartTime, strEndTime)};
                }
            }

            return String.format(templet, params);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String formatTimeSpan(String startTime, String endTime) {

        // The year is dropped ("MM/dd") when DateFormatUtils.isCurrentYear reports startTime as
        // being in the current year; both times must be full "yyyy-MM-dd HH:mm:ss" strings. When
        // both exist, only the start's date is written and the end adds just its "HH:mm".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date startDate = null;
        Date endDate = null;
        boolean isShortYear = false;

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            isShortYear = DateFormatUtils.isCurrentYear(startTime);

            // an empty start time must not keep the end time from being parsed
            if (!TextUtils.isEmpty(startTime)) {
                startDate = sdf1.parse(startTime);
            }
            // When endTime is empty this parse throws, but startDate is already set, so the
            // empty-end branch below still has its date. Parse failures are printed and otherwise
            // ignored.
            endDate = sdf1.parse(endTime);

        } catch (Exception e) {
            e.printStackTrace();
        }

        SimpleDateFormat dt1 = new SimpleDateFormat(isShortYear ? "MM/dd" : "yyyy/MM/dd");

        // Four outcomes: both empty gives "-", only end gives "date(weekday) --HH:mm", only start
        // gives "date(weekday) HH:mm--", and both give "date(weekday) HH:mm-HH:mm"; the weekday
        // comes from DateFormatUtils.getWeekdayName on the date part.
        if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
            return "-";
        } else if (TextUtils.isEmpty(startTime)) {
            return dt1.format(endDate) + "(" + DateFormatUtils.getWeekdayName(DateFormatUtils.convert("yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss", endTime)) + ") " + "--" + sdf.format(endDate);
        } else if (TextUtils.isEmpty(endTime)) {
            return dt1.format(startDate) + "(" + DateFormatUtils.getWeekdayName(DateFormatUtils.convert("yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss", startTime)) + ") " + sdf.format(startDate) + "--";
        } else {
            return dt1.format(startDate) + "(" + DateFormatUtils.getWeekdayName(DateFormatUtils.convert("yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss", startTime)) + ") " + sdf.format(startDate) + "-" + sdf.format(endDate);
        }
    }

    public static String getTimeZoneLabel() {
        // Empty unless AppContext.appConfig.isDifTimezone is set; then title_pst_time when
        // AppContext.isPacificTimezone() holds, else title_beijing_time.
        String prompt = "";
        if (AppContext.isPacificTimezone()) {
            if (AppContext.appConfig.isDifTimezone)
                prompt = ResourceUtils2.getString(R.string.title_pst_time) ;
        } else {
            if (AppContext.appConfig.isDifTimezone)
                prompt = ResourceUtils2.getString(R.string.title_beijing_time) ;
        }
        return prompt;
    }

    public static String formatNowTime(boolean needWithPacific) {
        // Same split as formatNowDateTime with "HH:mm:ss": the flag gives the system clock in
        // GlobalConfig.instance.defaultTimeZone, otherwise the session clock through the shared
        // timeFormatter.
        if (needWithPacific) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            String date = formatDateInTimeZone(sdf);
            LSLogUtils.d("getNowTimeString currentTimeMillis(): " + date);
            return date;
        } else {
            return formatMillisWith(AppContext.session.clock.currentTimeMillis(), timeFormatter);
        }
    }

    static Locale getDefaultLocale() {
        return defaultLocale;
    }

    static ThreadLocal getDateFormatCache() {
        // Returns the outer raw ThreadLocal, so DateFormatHelper.getDateFormat casts what it reads
        // from it.
        return dateFormatCache;
    }
}
