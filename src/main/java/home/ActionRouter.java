package home;

import android.app.Activity;
import android.util.Log;

import com.quanevan.tyty.inst.activity.main.StudentCenterPresenter;

import mainview.MainCallback;

/**
 * Routes the action the home screen was opened with (the intent's "action" extra, or a link's
 * action) to the page it names.
 */
public class ActionRouter {
    private static final String TAG = "ActionRouter";
    /** The series courses, which the splash asks for in the series-course edition. */
    public static final String SERIES_COURSES = "seriesCourses";

    private final StudentCenterPresenter courseController;
    private final MainCallback callback;

    public ActionRouter(StudentCenterPresenter courseController, MainCallback callback) {
        this.courseController = courseController;
        this.callback = callback;
    }

    public void route(String action, Activity activity) {
        if (SERIES_COURSES.equals(action)) {
            courseController.showCoursePage();
        } else {
            Log.w(TAG, "no page for action " + action);
        }
    }
}
