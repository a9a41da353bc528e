package pages;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.CourseInfoAndStateResponse;
import com.quanevan.service.social.model.course.SCourseInfoAndState;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's courses, one row each: the course title, and with withProgress the lectures done as
 * "done/number". Loads when the page is first built; "No data" when the user has none.
 */
public class CourseListPage extends TextBoardPage {
    private final String userId;
    private final boolean withProgress;

    public CourseListPage(BaseActivity activity, String userId, boolean withProgress) {
        super(activity);
        this.userId = userId;
        this.withProgress = withProgress;
    }

    @Override
    protected void load() {
        ServiceApi.courseService.getCoursesInfoAndState(userId, this::onLoaded);
    }

    private void onLoaded(CourseInfoAndStateResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        List<String> rows = new ArrayList<>();
        if (withProgress) {
            rows.addAll(CourseRows.of(response.courses));
        } else if (response.courses != null) {
            for (SCourseInfoAndState course : response.courses) {
                rows.add(course.title);
            }
        }
        showRows(rows);
    }
}
