package ta;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.courseDetail.CourseDetailV3Activity;

import n1.ClickTracker;
import xp.ResourceUtils2;

/**
 * State text and clicks of a lecture row on the main page (today's lectures). The state follows the
 * phone list of today's lectures: an online lecture goes by the server's status, any other by its
 * start and end against the server clock.
 */
public class ButtonContainer {

    /**
     * Puts "in class", "not started" or "finished" into stateText. With markFinished the open
     * button is tagged (R.id.course_end) when the lecture is over, so the row's look can tell it.
     */
    public static void updateLectureState(boolean markFinished, SLecture lecture, TextView openText, TextView stateText) {
        boolean finished = isFinished(lecture);
        if (finished) {
            stateText.setText(ResourceUtils2.getString(R.string.description_yjs));
        } else if (isOngoing(lecture)) {
            stateText.setText(ResourceUtils2.getString(R.string.description_zzsk));
        } else {
            stateText.setText(ResourceUtils2.getString(R.string.description_wks));
        }
        if (markFinished) {
            openText.setTag(R.id.course_end, finished);
        }
    }

    /** Whether the lecture is in class now. */
    public static boolean isLectureGoing(SLecture lecture) {
        return isOngoing(lecture);
    }

    /**
     * An online lecture is in class while the server says doing; any other one between its start
     * and its end.
     */
    public static boolean isOngoing(SLecture lecture) {
        if (lecture.isOnline()) {
            return lecture.lectureStatus == eLectureStatus.doing;
        }
        String now = AppContext.session.clock.currentTimeMillisText();
        return !isFinished(lecture) && !DateUtils.dateTimeFormat.isBefore(now, lecture.startTime);
    }

    /** The row opens the lecture's detail. */
    public static void bindItemClick(View view, SLecture lecture, Context context) {
        view.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            openLecture(lecture, context);
        });
    }

    /**
     * The open button opens the lecture's detail too, whose bottom buttons start or enter the
     * class; the tree holds no other target for it.
     */
    public static void bindOpenButton(View view, SLecture lecture, Context context) {
        view.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            openLecture(lecture, context);
        });
    }

    /** The lecture type's name, as tags and labels show it. */
    public static String labelOf(eLectureType type) {
        return IntentUtils.getLectureTypeName(type);
    }

    private static boolean isFinished(SLecture lecture) {
        if (lecture.isOnline()) {
            return lecture.lectureStatus == eLectureStatus.done;
        }
        String now = AppContext.session.clock.currentTimeMillisText();
        return DateUtils.dateTimeFormat.isBefore(lecture.endTime, now);
    }

    private static void openLecture(SLecture lecture, Context context) {
        if (context instanceof BaseActivity) {
            CourseDetailV3Activity.Companion.start((BaseActivity) context, lecture.id);
        }
    }
}
