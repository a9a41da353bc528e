package course;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;

import upload.ResultCallback2;

/** A course's books (its units and lectures), fetched for a screen that shows them. */
public class CourseRepository {

    private static final CourseRepository instance = new CourseRepository();

    public static CourseRepository getInstance() {
        return instance;
    }

    /** The callback hears the books once the response checks out; a failed fetch is shown by the checker. */
    public void loadCourseBooks(BaseActivity activity, String courseId, ResultCallback2<CourseBookListResponse> callback) {
        ServiceApi.courseService.getCourseBookList(courseId, 0, 0, (response, e) -> {
            if (ResponseChecker2.check(activity, response, e)) {
                callback.onResult(response);
            }
        });
    }
}
