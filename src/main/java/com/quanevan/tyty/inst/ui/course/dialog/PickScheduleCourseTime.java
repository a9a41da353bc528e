/*
 * Picker entries and formatters for schedule times, all counted in minutes after midnight. The two
 * factories fill value and label for either a duration or a start time. The static helpers turn
 * minute counts into "HH:MM" or "HH:MM:00" text, or into text with a period label, and clamp the
 * count to the last minute of the day.
 */
package com.quanevan.tyty.inst.ui.course.dialog;

import com.quanevan.common.app.eLan;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import picker.BasePicker;

import resources.ResourceUtils2;

public class PickScheduleCourseTime extends BasePicker<Integer> {

    /**
     * 1439, the minute of 23:59 and the upper bound every formatter clamps to.
     */
    public static int maxMinutes = 23 * 60 + 59;

    public enum ePickTimeType {
        cycle,
        startTime,
        duration
    }
    public static int noonMinutes = 12 * 60;
    /**
     * 780, one o'clock in the afternoon. From here the period display subtracts twelve hours,
     * while 12:00 to 12:59 keep their hour.
     */
    public static int afternoonMinutes = noonMinutes + 1 * 60;

    private ePickTimeType pickType;

    /**
     * The label is the minute count followed by the unit string, such as "45" plus the unit.
     */
    public static PickScheduleCourseTime ofDuration(int duration) {
        PickScheduleCourseTime picker = new PickScheduleCourseTime();
        picker.pickType = ePickTimeType.duration;
        picker.value = duration;

        picker.label = formatDuration(duration);
        return picker;
    }

    public static PickScheduleCourseTime ofStartTime(int startTime) {
        PickScheduleCourseTime picker = new PickScheduleCourseTime();
        picker.pickType = ePickTimeType.startTime;
        picker.value = startTime;

        picker.label = formatPlainTime(startTime);
        return picker;
    }

    public static String formatDuration(int minutes) {
        return String.format("%d%s", minutes, ResourceUtils2.getString(R.string.description_f_zhong));
    }

    // 时间可能是“时:分:秒”格式，去掉秒
    public static String trimSeconds(String time) {
        // "08:30:00" becomes "08:30"; strings without colons, or with any other number of parts,
        // are returned unchanged.
        if (time.contains(":")) {
            String[] timeArray = time.split(":");
            if (timeArray.length == 3) {
                return String.format("%s:%s", timeArray[0], timeArray[1]);
            }
        }
        return time;
    }

    /**
     * Caps at 1439 and always appends ":00" seconds; for example 90 gives "01:30:00".
     */
    public static String formatClock(int minutes) {
        if (minutes >= maxMinutes) {
            minutes = maxMinutes;
        }
        return String.format("%02d:%02d:00", minutes / 60, minutes % 60);
    }


    /**
     * Clamps to 0..1439. With displayPeriod, 795 (13:15) gives the description_x_wu label with
     * "01:15", and 750 (12:30) keeps "12:30". Values under 720 get description_s_wu. Without
     * displayPeriod the result is plain 24-hour "HH:MM".
     */
    public static String formatTimeOfDay(int minutes, boolean displayPeriod) {
        if (minutes < 0) {
            minutes = 0;
        }
        if (minutes > maxMinutes) {
            minutes = maxMinutes;
        }
        String period;
        if (minutes >= noonMinutes && displayPeriod) {
            period = ResourceUtils2.getString(R.string.description_x_wu);
            minutes -= minutes >= afternoonMinutes ? noonMinutes : 0;
        } else {
            period = ResourceUtils2.getString(R.string.description_s_wu);
        }
        int hour = minutes / 60;
        int min = minutes % 60;
        if (!displayPeriod) {
            return String.format("%02d:%02d", hour, min);
        } else {
            // For Chinese the period label goes before the time; for every other language it goes
            // after.
            if (AppContext.setting.language == eLan.ch) {
                return String.format("%s %02d:%02d", period, hour, min);
            } else {
                return String.format("%02d:%02d %s", hour, min, period);
            }
        }
    }

    /**
     * Only caps the upper end; values under 1439 pass through unchanged, negatives included.
     */
    public static int clampToMax(int minutes) {
        if (minutes >= maxMinutes) {
            return maxMinutes;
        }
        return minutes;
    }

    public static String formatPlainTime(int minutes) {
        return formatTimeOfDay(minutes, false);
    }
}
