package rollcall;

import com.quanevan.service.social.model.course.eLectureStatus;

/**
 * Told of each change made in a roll-call row: a new attendance status, or a new period.
 */
public interface RollCallListener {

    void onStatusChanged(String userId, eLectureStatus oldStatus, eLectureStatus newStatus, String amount, String comment);

    void onPeriodChanged(String userId, eLectureStatus status, String amount, String comment);
}
