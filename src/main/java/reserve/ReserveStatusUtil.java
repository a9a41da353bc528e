package reserve;

import android.text.TextUtils;

import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.tyty.common.tools.DateUtils;

/**
 * What a booked lesson still allows, by its start time ("yyyy-MM-dd HH:mm:ss") against the session
 * clock and by the lecture's status.
 */
public class ReserveStatusUtil {

    /** The lesson has begun (or has no start time). */
    public static boolean hasStarted(String startDateTime) {
        return TextUtils.isEmpty(startDateTime) || DateUtils.getTimeUntil(startDateTime) <= 0;
    }

    /** A lesson can be booked until it begins. */
    public static boolean canReserve(String startDateTime) {
        return !hasStarted(startDateTime);
    }

    /** A booking can be cancelled while its lesson has neither begun nor been taken. */
    public static boolean canCancel(String startDateTime, eLectureStatus lectureStatus) {
        return lectureStatus == eLectureStatus.not_start && !hasStarted(startDateTime);
    }

    /**
     * When booking opens for the lesson: bookings are open until it begins (canReserve), so a
     * lesson yet to begin is open now and one that has begun never opens (0).
     */
    public static long getOpenTime(String startDateTime) {
        return hasStarted(startDateTime) ? 0 : System.currentTimeMillis();
    }
}
