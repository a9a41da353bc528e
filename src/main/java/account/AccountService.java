package account;

import android.content.Context;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;

import upload.ResultCallback2;

/**
 * Loads a course's book list (its units and lessons) for the screens that show it.
 */
public class AccountService {

    private static final AccountService instance = new AccountService();

    public static AccountService getInstance() {
        return instance;
    }

    /** The whole list of the course; the callback hears it only when the response passes the check. */
    public void fetchCourseBookList(Context context, String courseId, ResultCallback2<CourseBookListResponse> callback) {
        ServiceApi.courseService.getCourseBookList(courseId, 0, 0, (response, e) -> {
            if (ResponseChecker2.check(context, response, e)) {
                callback.onResult(response);
            }
        });
    }
}
