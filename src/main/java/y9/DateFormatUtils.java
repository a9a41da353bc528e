package y9;

import com.quanevan.tyty.common.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import resources.ResourceUtils2;

/**
 * Date and time text for the app's screens. Dates come as text in the server's forms
 * ("yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"); a text that does not parse gives an empty result or
 * false. Play times are shown as minutes and seconds ("mm:ss", minutes going past 59).
 */
public class DateFormatUtils {
    private static final String DAY = "yyyy-MM-dd";
    private static final String DAY_TIME = "yyyy-MM-dd HH:mm:ss";

    protected DateFormatUtils() {
    }

    private static Date parse(String value, String pattern) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static Calendar calendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    private static Calendar today() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    // ---- play times ----

    /**
     * Seconds as "mm:ss"; 125 gives "02:05", 3725 gives "62:05".
     */
    public static String formatSeconds(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatTime(long millis) {
        return formatSeconds(millis / 1000);
    }

    public static int toSeconds(long millis) {
        return (int) (millis / 1000);
    }

    /**
     * A duration given as seconds in text ("125.7"), to whole seconds (125).
     */
    public static int parseDuration(String seconds) {
        return (int) Double.parseDouble(seconds);
    }

    // ---- now ----

    /**
     * The current time for file names, "yyyyMMddHHmmss".
     */
    public static String timestamp() {
        return format(new Date(), "yyyyMMddHHmmss");
    }

    public static String formatToday(String pattern) {
        return format(new Date(), pattern);
    }

    public static String formatDaysAgo(String pattern, int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -days);
        return format(cal.getTime(), pattern);
    }

    // ---- formatting ----

    public static String format(String pattern, long millis) {
        return format(new Date(millis), pattern);
    }

    /**
     * A day ("yyyy-MM-dd", anything after it ignored) in another pattern.
     */
    public static String format(String day, String pattern) {
        return format(parse(day, DAY), pattern);
    }

    public static String formatDate(Date date) {
        return format(date, DAY);
    }

    /**
     * value, read with srcPattern, written with dstPattern.
     */
    public static String convert(String dstPattern, String srcPattern, String value) {
        return format(parse(value, srcPattern), dstPattern);
    }

    public static String formatDayLabel(String day) {
        return format(day, "MM.dd");
    }

    /**
     * "MM.dd-MM.dd" for two days of one year, "yy.MM.dd-yy.MM.dd" otherwise.
     */
    public static String formatDateRange(String startDay, String endDay) {
        String pattern = isSameYear(startDay, endDay) ? "MM.dd" : "yy.MM.dd";
        return format(startDay, pattern) + "-" + format(endDay, pattern);
    }

    /**
     * The days from startDay to endDay in pieces of at most days days, each a map with its
     * "startDay" and "endDay" ("yyyy-MM-dd"), earliest first.
     */
    public static List<Map<String, String>> splitRange(int days, String startDay, String endDay) {
        List<Map<String, String>> ranges = new ArrayList<>();
        Date start = parse(startDay, DAY);
        Date end = parse(endDay, DAY);
        if (start == null || end == null) {
            return ranges;
        }
        Calendar from = calendar(start);
        Calendar last = calendar(end);
        while (!from.after(last)) {
            Calendar to = (Calendar) from.clone();
            to.add(Calendar.DATE, days - 1);
            if (to.after(last)) {
                to = last;
            }
            Map<String, String> range = new HashMap<>();
            range.put("startDay", format(from.getTime(), DAY));
            range.put("endDay", format(to.getTime(), DAY));
            ranges.add(range);
            from = (Calendar) to.clone();
            from.add(Calendar.DATE, 1);
        }
        return ranges;
    }

    // ---- parsing ----

    /**
     * The time in milliseconds, or 0 when the value does not parse.
     */
    public static long parseMillis(String pattern, String value) {
        Date date = parse(value, pattern);
        return date == null ? 0 : date.getTime();
    }

    public static boolean checkDate(String value, String pattern) {
        if (value == null || value.isEmpty()) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        sdf.setLenient(false);
        try {
            sdf.parse(value);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    public static boolean isValidTime(String value) {
        return checkDate(value, DAY_TIME);
    }

    // ---- weekdays ----

    /**
     * The weekday of a day ("yyyy-MM-dd"), or "" when it does not parse.
     */
    public static String getWeekdayName(String day) {
        Date date = parse(day, DAY);
        if (date == null) {
            return "";
        }
        int[] names = {R.string.description_z_ri, R.string.description_z_yi, R.string.description_z_er, R.string.description_z_san,
                R.string.description_z_si, R.string.description_z_wu, R.string.description_z_liu};
        return ResourceUtils2.getString(names[calendar(date).get(Calendar.DAY_OF_WEEK) - 1]);
    }

    // ---- comparisons ----

    public static boolean isThisYear(long millis) {
        return calendar(new Date(millis)).get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    public static boolean isCurrentYear(String day) {
        Date date = parse(day, DAY);
        return date != null && isThisYear(date.getTime());
    }

    public static boolean isSameYear(String day1, String day2) {
        Date d1 = parse(day1, DAY);
        Date d2 = parse(day2, DAY);
        return d1 != null && d2 != null && calendar(d1).get(Calendar.YEAR) == calendar(d2).get(Calendar.YEAR);
    }

    /**
     * Whether two times fall on different calendar days.
     */
    public static boolean isDifferentDay(long millis1, long millis2) {
        Calendar c1 = calendar(new Date(millis1));
        Calendar c2 = calendar(new Date(millis2));
        return c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR) || c1.get(Calendar.DAY_OF_YEAR) != c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whether the day is before today.
     */
    public static boolean isBeforeToday(String value, String pattern) {
        Date date = parse(value, pattern);
        return date != null && date.before(today().getTime());
    }

    /**
     * Whether the time has passed.
     */
    public static boolean isPastTime(String value, String pattern) {
        Date date = parse(value, pattern);
        return date != null && date.before(new Date());
    }
}
