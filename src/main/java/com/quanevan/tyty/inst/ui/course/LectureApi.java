package com.quanevan.tyty.inst.ui.course;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eClassColorType;
import com.quanevan.service.social.model.course.eClassLayoutType;
import com.quanevan.service.social.model.course.SLectureLeaveArgu;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.service.social.model.course.SLectureLeaveDetail;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;

import upload.FinishCallback;
import upload.ResultCallback2;
import xp.ResourceUtils2;

/**
 * The lecture helpers several course and schedule screens share: a lecture's times as text,
 * whether it is still to come, a leave request's detail and asking leave from a lecture. A failed
 * call shows the checker's toast on the top screen. Times come as "HH:mm:ss" or as
 * "yyyy-MM-dd HH:mm:ss".
 */
public class LectureApi {

    private LectureApi() {
    }

    /** "HH:mm-HH:mm" of the lecture's start and end. */
    public static String formatTimeRange(String startTime, String endTime) {
        return formatHourMinute(startTime) + "-" + formatHourMinute(endTime);
    }

    /**
     * The lecture's remark button: "Comment" while some of its students have no remark yet,
     * "Commented" once every student has one.
     */
    public static void bindCommentButton(SLecture lecture, TextView button) {
        boolean allRemarked = lecture.sdutentNumber > 0 && lecture.finishStudentNum >= lecture.sdutentNumber;
        button.setText(ResourceUtils2.getString(allRemarked ? R.string.description_history_commented : R.string.description_d_ping));
    }

    /** Puts the start and end hour:minute into their two labels. */
    public static void showTimeRange(TextView startText, TextView endText, String startTime, String endTime) {
        startText.setText(formatHourMinute(startTime));
        endText.setText(formatHourMinute(endTime));
    }

    /** Whether the lecture is still to come: its start (a date and time) lies after the server's now. */
    public static boolean isUnfinished(String startTime) {
        return DateUtils.dateTimeFormat.parseDate(startTime).getTime() > AppContext.session.clock.now();
    }

    /**
     * The lecture's day (the date part of dateTime) with the hour of time: "yyyy-MM-dd HH:mm:ss".
     * A time that already holds a date gives its own time of day.
     */
    public static String combineDateTime(String dateTime, String time) {
        if (TextUtils.isEmpty(dateTime) || TextUtils.isEmpty(time)) return time;
        String day = dateTime.trim().split(" ")[0];
        String[] timeParts = time.trim().split(" ");
        return day + " " + timeParts[timeParts.length - 1];
    }

    /**
     * Where the lecture stands by the server's clock: not started before its start, doing until
     * its end, done after it.
     */
    public static eLectureStatus getStatus(SLecture lecture) {
        long now = AppContext.session.clock.now();
        if (DateUtils.dateTimeFormat.parseDate(combineDateTime(lecture.startDateTime, lecture.startTime)).getTime() > now) {
            return eLectureStatus.not_start;
        }
        if (DateUtils.dateTimeFormat.parseDate(combineDateTime(lecture.startDateTime, lecture.endTime)).getTime() > now) {
            return eLectureStatus.doing;
        }
        return eLectureStatus.done;
    }

    /** A lecture may still be changed only while it has not started. */
    public static boolean isEditableStatus(eLectureStatus status) {
        return status == eLectureStatus.not_start;
    }

    /** The name of a classroom layout, as the layout picker shows it. */
    public static int getLayoutTypeResId(eClassLayoutType type) {
        return SelectRoomPresenter.LAYOUT_NAMES[type.ordinal()];
    }

    /** The name of a classroom colour scheme, as the colour picker shows it. */
    public static int getColorTypeResId(eClassColorType type) {
        return SelectRoomPresenter.COLOR_NAMES[type.ordinal()];
    }

    /** "HH:mm" of a time or date-time; "" when there is none. */
    private static String formatHourMinute(String time) {
        if (TextUtils.isEmpty(time)) return "";
        return DateUtils.hourMinuteFormat.formatDateWithPattern(DateUtils.hourMinuteFormat.parseDate(time), "HH:mm");
    }

    /**
     * Loads one leave request. The callback runs only when it arrived; a failure is toasted.
     */
    public static void getLeaveDetail(String leaveId, ResultCallback2<SLectureLeaveDetail> callback) {
        ServiceApi.socialService.getLeaveDetail(leaveId, (response, e) -> {
            if (ResponseChecker2.check(response, e, ResourceUtils2.getString(R.string.description_q_jia)) && response != null) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Asks leave from the lecture; the callback is told whether the request was taken.
     */
    public static void submitLeave(SLectureLeaveArgu argu, FinishCallback callback) {
        ServiceApi.socialService.submitLeave(argu, (response, e) ->
                callback.onFinish(ResponseChecker2.check(response, e, ResourceUtils2.getString(R.string.description_q_jia))));
    }

    /**
     * Asks leave from the lecture. onSubmitted is told whether the request was taken; onFinished is
     * told the same afterwards through the handler, once the caller's own reaction has run.
     */
    public static void submitLeave(Handler handler, SLectureLeaveArgu argu, FinishCallback onSubmitted, FinishCallback onFinished) {
        submitLeave(argu, success -> {
            onSubmitted.onFinish(success);
            handler.post(() -> onFinished.onFinish(success));
        });
    }

    /**
     * The leave/roll-call dialog for one student of a lecture, seeded from the student's record;
     * the listener gets the request to submit (submitLeave) once an outcome is confirmed.
     */
    public static void showLeaveDialog(android.app.Activity activity, com.quanevan.service.social.model.course.SConsumePeriod consumePeriod,
                                       com.quanevan.service.user.model.SUser user, ResultCallback2<SLectureLeaveArgu> listener) {
        new com.quanevan.tyty.inst.ui.course.progress.LeaveRollCallDialog(activity, consumePeriod, user, listener).show();
    }

    /** What a lecture's action button leads to; handleAction calls the one that fits. */
    public interface ActionCallback {
        void onEnter();

        void onSelect();

        void onCancel();

        void onReplay();

        void onButtonClick();
    }

    /**
     * A finished lecture's action button: teachers get the remark button (bindCommentButton),
     * others no button.
     */
    public static void bindFinishedButton(SLecture lecture, TextView button) {
        if (AppContext.AppSession.isTeacher()) {
            bindCommentButton(lecture, button);
            button.setVisibility(android.view.View.VISIBLE);
        } else {
            button.setVisibility(android.view.View.GONE);
        }
    }

    /** Whether a lecture of today still lies ahead: its start (a date and time) is after the server's now. */
    public static boolean isStartingSoon(String startDateTime) {
        return isUnfinished(startDateTime);
    }

    /**
     * The action button's tap by the lecture's state: a finished lecture replays its recording when
     * it has one, else the button's own action (the remark); a lecture in progress, or within 10
     * minutes of its start, is entered; before that a user on leave cancels, a teacher takes the
     * button's action (the make-up) and a student previews (select).
     */
    public static void handleAction(SLecture lecture, TextView button, boolean isLeave, ActionCallback callback) {
        eLectureStatus status = getStatus(lecture);
        if (status == eLectureStatus.done) {
            if (lecture.hasRecordVideo()) {
                callback.onReplay();
            } else {
                callback.onButtonClick();
            }
        } else if (status == eLectureStatus.doing || lecture.isStartTime(AppContext.session.clock.currentTimeMillisText(), 10)) {
            callback.onEnter();
        } else if (isLeave) {
            callback.onCancel();
        } else if (AppContext.AppSession.isTeacher()) {
            callback.onButtonClick();
        } else {
            callback.onSelect();
        }
    }
}
