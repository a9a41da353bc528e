package he;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.CourseInfoAndStateResponse;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.SCourseInfoAndState;
import com.quanevan.tyty.common.model.UserSession;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.timetable.LeaveRecordsActivity;

import java.util.ArrayList;
import java.util.List;

import pages.TextBoardPage;
import resource.ResourceUtils2;

/**
 * The signed-in user's course detail: the user's courses one row each (with withProgress the
 * lectures done as "done/number"), only the given course when one is passed. With hasLeave a
 * leave-records link leads the list; it opens the leave records, with their leave button when
 * hasSwitch.
 */
public class MyCourseDetailView extends TextBoardPage {
    private final UserSession session;
    private final boolean withProgress;
    private final boolean hasSwitch;
    private final boolean hasLeave;
    private final SCourseArgu course;

    public MyCourseDetailView(BaseActivity activity, UserSession session, boolean withProgress, boolean hasSwitch,
                              boolean hasLeave, SCourseArgu course) {
        super(activity);
        this.session = session;
        this.withProgress = withProgress;
        this.hasSwitch = hasSwitch;
        this.hasLeave = hasLeave;
        this.course = course;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.onCreateView(inflater, container);
        if (hasLeave) {
            TextView leaveLink = new TextView(activity);
            leaveLink.setId(R.id.tv_leave_records);
            leaveLink.setText(R.string.title_leave_records);
            leaveLink.setPadding(24, 24, 24, 24);
            leaveLink.setOnClickListener(v -> LeaveRecordsActivity.start(getActivity2(), hasSwitch, (resultCode, data) -> load()));
            ((LinearLayout) view).addView(leaveLink, 0);
        }
        return view;
    }

    @Override
    protected void load() {
        ServiceApi.courseService.getCoursesInfoAndState(session.user.userId, this::onLoaded);
    }

    private void onLoaded(CourseInfoAndStateResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        List<String> rows = new ArrayList<>();
        if (response.courses != null) {
            for (SCourseInfoAndState item : response.courses) {
                if (course != null && !course.id.equals(item.courseId)) {
                    continue;
                }
                rows.add(withProgress && item.number != null ? item.title + "  " + item.doneNumber + "/" + item.number : item.title);
            }
        }
        showRows(rows);
    }
}
