package schedule;

import android.text.TextUtils;

import com.quanevan.service.social.model.bookclass.ReserveCourseTime;
import com.quanevan.service.social.model.course.ArrangeTime;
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

    private static void append(StringBuilder text, String part) {
        if (part == null) return;
        if (text.length() > 0) text.append("、");
        text.append(part);
    }
}
