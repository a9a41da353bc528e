package schedule;

import android.text.TextUtils;

import com.quanevan.service.social.model.bookclass.ReserveCourseTime;
import com.quanevan.service.social.model.course.ArrangeTime;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.ui.course.dialog.PickScheduleCourseTime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Texts of bookable course times: the days a group of times falls on, and a time range.
 */
public class CourseTimeFormat {

    /** Weekday -7 stands for every day of the week. */
    private static final int ALL_DAYS = -7;

    /**
     * The days of a group of times, joined by "、": a time on a set date shows the date, a weekly
     * time its weekday name (Sunday 0 or 7, Monday 1 to Saturday 6), and -7 every weekday from
     * Monday to Sunday.
     */
    public static String formatDates(List<ArrangeTime> times) {
        StringBuilder text = new StringBuilder();
        for (ArrangeTime time : times) {
            if (!TextUtils.isEmpty(time.lectureDate)) {
                append(text, time.lectureDate);
            } else if (time.weekday == ALL_DAYS) {
                for (int day = 1; day <= 7; day++) append(text, DateUtils.getWeekdayName(day % 7));
            } else {
                append(text, DateUtils.getWeekdayName(time.weekday % 7));
            }
        }
        return text.toString();
    }

    /**
     * The weekly times grouped by their time range (start-end), in the order each range first
     * appears; each group lists the times of the days that share it.
     */
    public static ArrayList<List<ReserveCourseTime>> groupCycleTimes(List<ReserveCourseTime> times) {
        Map<String, List<ReserveCourseTime>> groups = new LinkedHashMap<>();
        for (ReserveCourseTime time : times) {
            List<ReserveCourseTime> group = groups.get(time.getStringKey());
            if (group == null) {
                group = new ArrayList<>();
                groups.put(time.getStringKey(), group);
            }
            group.add(time);
        }
        return new ArrayList<>(groups.values());
    }

    /**
     * The days of a group of weekly times, joined by "、": each time's weekday name (Sunday 0 or 7,
     * Monday 1 to Saturday 6), or every weekday from Monday to Sunday for an every-day time.
     */
    public static String formatDays(List<ReserveCourseTime> times) {
        StringBuilder text = new StringBuilder();
        for (ReserveCourseTime time : times) {
            if (time.isEveryDay()) {
                for (int day = 1; day <= 7; day++) append(text, DateUtils.getWeekdayName(day % 7));
            } else {
                append(text, DateUtils.getWeekdayName(time.getWeekday() % 7));
            }
        }
        return text.toString();
    }

    /** "08:00-09:30" from "08:00:00" and "09:30:00". */
    public static String formatTimeRange(String startTime, String endTime) {
        return String.format("%s-%s", PickScheduleCourseTime.trimSeconds(startTime), PickScheduleCourseTime.trimSeconds(endTime));
    }

    /**
     * The weekly rows of the time setting (each row the days that share one start and end) as the
     * booking setting's cycle times: one time a day, weekday -7 as an every-day time.
     */
    public static List<ReserveCourseTime> toCycleTimes(List<ArrayList<ArrangeTime>> rows) {
        List<ReserveCourseTime> times = new ArrayList<>();
        if (rows == null) return times;
        for (List<ArrangeTime> row : rows) {
            for (ArrangeTime time : row) {
                boolean everyDay = time.weekday == ALL_DAYS;
                times.add(new ReserveCourseTime(everyDay ? 0 : time.weekday, everyDay, time.startTime, time.endTime));
            }
        }
        return times;
    }

    /**
     * The cycle times of a booking setting as the weekly rows of the time setting: the times that
     * share a start and end make one row, in the order each range first appears.
     */
    public static List<ArrayList<ArrangeTime>> fromCycleTimes(List<ReserveCourseTime> times) {
        List<ArrayList<ArrangeTime>> rows = new ArrayList<>();
        if (times == null) return rows;
        for (List<ReserveCourseTime> group : groupCycleTimes(times)) {
            ArrayList<ArrangeTime> row = new ArrayList<>();
            for (ReserveCourseTime time : group) {
                row.add(new ArrangeTime(time.isEveryDay() ? ALL_DAYS : time.getWeekday(), time.getStartTime(), time.getEndTime(),
                        String.valueOf(minutesOf(time.getEndTime()) - minutesOf(time.getStartTime()))));
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * The dated times of the time setting as the booking setting's calendar times, each from
     * "date start" to "date end".
     */
    public static List<ReserveCourseTime> toCalendarTimes(List<ArrangeTime> times) {
        List<ReserveCourseTime> calendarTimes = new ArrayList<>();
        if (times == null) return calendarTimes;
        for (ArrangeTime time : times) {
            calendarTimes.add(new ReserveCourseTime(time.lectureDate + " " + time.startTime, time.lectureDate + " " + time.endTime));
        }
        return calendarTimes;
    }

    /**
     * The calendar times of a booking setting ("date time" to "date time") as dated times of the
     * time setting, with the weekday of the date.
     */
    public static List<ArrangeTime> fromCalendarTimes(List<ReserveCourseTime> calendarTimes) {
        List<ArrangeTime> times = new ArrayList<>();
        if (calendarTimes == null) return times;
        for (ReserveCourseTime time : calendarTimes) {
            String[] start = time.getReserveStartTime().split(" ");
            String[] end = time.getReserveEndTime().split(" ");
            String date = start[0];
            String startTime = start[start.length - 1];
            String endTime = end[end.length - 1];
            times.add(new ArrangeTime(DateUtils.getWeekdayIndex(DateUtils.dateFormat.parseDate(date)), startTime, endTime,
                    String.valueOf(minutesOf(endTime) - minutesOf(startTime)), date));
        }
        return times;
    }

    /** The courses of the one lecture type, in their order. */
    public static List<SCourseArgu> filterCourses(List<SCourseArgu> courses, eLectureType lectureType) {
        List<SCourseArgu> filtered = new ArrayList<>();
        if (courses == null) return filtered;
        for (SCourseArgu course : courses) {
            if (course.lectureType == lectureType) filtered.add(course);
        }
        return filtered;
    }

    /** Minutes of the day of "HH:mm" or "HH:mm:ss". */
    private static int minutesOf(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    private static void append(StringBuilder text, String part) {
        if (part == null) return;
        if (text.length() > 0) text.append("、");
        text.append(part);
    }
}
