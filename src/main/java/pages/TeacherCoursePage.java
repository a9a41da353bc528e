package pages;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.CourseInfoAndStateResponse;

import info.TextListPage;

/** The courses a teacher gives, under the page's title: each course's title and lectures done. */
public class TeacherCoursePage extends TextListPage {
    private final String userId;
    private final String title;

    public TeacherCoursePage(Activity activity, String userId, String title) {
        super(activity);
        this.userId = userId;
        this.title = title;
    }

    @Override
    protected void load() {
        showHeader(title);
        ServiceApi.courseService.getCoursesInfoAndState(userId, this::onLoaded);
    }

    private void onLoaded(CourseInfoAndStateResponse response, Exception e) {
        if (ResponseChecker2.check(activity, response, e)) {
            showRows(CourseRows.of(response.courses));
        }
    }
}
