package push;

import android.content.Context;

import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.SurplusCourseLessonResponse;

/**
 * The reminders pushed to the user: how many lessons of their courses are left.
 */
public class PushHelper {
    private static final PushHelper instance = new PushHelper();

    public static PushHelper getInstance() {
        return instance;
    }

    public void loadSurplusLessons(Context context, ResponseCallback<SurplusCourseLessonResponse> callback) {
        ServiceApi.courseService.getSurplusCourseLessons(callback);
    }
}
