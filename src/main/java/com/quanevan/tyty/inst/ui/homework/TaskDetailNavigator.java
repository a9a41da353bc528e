package com.quanevan.tyty.inst.ui.homework;

import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eWorkcellStatus;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.model.task.DailyTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Opens an assigned clock-in (serial) share's day-by-day task preview from the clock-in list: the
 * share's workcell (its mediaId) over the days from its start to its end, opening on its start
 * day (an ongoing share opens on today, as the preview decides).
 */
public class TaskDetailNavigator {

    public static void open(BaseActivity activity, String shareId, String mediaId, String title, String startDateTime,
                            String endDateTime, eWorkcellStatus status) {
        PreviewAndDoTaskActivity.startPreviewInGroup(activity, new DailyTask(), shareId, mediaId,
                countDays(startDateTime, endDateTime), dayOf(startDateTime), status);
    }

    /** The date part (yyyy-MM-dd) of a date-time; null when there is none. */
    private static String dayOf(String dateTime) {
        return dateTime != null && dateTime.length() >= 10 ? dateTime.substring(0, 10) : null;
    }

    /** The days from start to end, both counted (e.g. the 1st to the 3rd: 3); 0 when a date is missing or unreadable. */
    private static int countDays(String startDateTime, String endDateTime) {
        String start = dayOf(startDateTime);
        String end = dayOf(endDateTime);
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            long millis = format.parse(end).getTime() - format.parse(start).getTime();
            return (int) TimeUnit.MILLISECONDS.toDays(millis) + 1;
        } catch (ParseException e) {
            LSLogUtils.d(e);
            return 0;
        }
    }
}
