package pages;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.CourseInfoAndStateResponse;
import com.quanevan.service.user.model.SUser;

import info.TextListPage;

/**
 * A student's courses: each course's title and lectures done. The page opens on the course at the
 * index the caller asks for.
 */
public class PriceController extends TextListPage {
    private final String userId;
    private final SUser user;
    private final int openIndex;

    public PriceController(Activity activity, String userId, SUser user, int openIndex) {
        super(activity);
        this.userId = userId;
        this.user = user;
        this.openIndex = openIndex;
    }

    @Override
    protected void load() {
        showHeader(user != null ? user.nickname : null);
        ServiceApi.courseService.getCoursesInfoAndState(userId, this::onLoaded);
    }

    private void onLoaded(CourseInfoAndStateResponse response, Exception e) {
        if (ResponseChecker2.check(activity, response, e)) {
            showRows(CourseRows.of(response.courses));
            scrollToRow(openIndex);
        }
    }
}
