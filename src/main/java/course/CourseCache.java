package course;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the user goes on in a course series: the course last opened in each series and the lecture
 * last opened in each course, kept on the device.
 */
public class CourseCache {

    private static final String PREFS = "course_progress";
    private static final CourseCache instance = new CourseCache();

    public static CourseCache getInstance() {
        return instance;
    }

    private Context context;

    private SharedPreferences prefs(Context context) {
        this.context = context.getApplicationContext();
        return this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getCourseId(Context context, String seriesId) {
        return prefs(context).getString("series_" + seriesId, null);
    }

    public void saveCourseId(Context context, String seriesId, String courseId) {
        prefs(context).edit().putString("series_" + seriesId, courseId).apply();
    }

    public String getLastLectureId(Context context, String courseId) {
        return prefs(context).getString("course_" + courseId, null);
    }

    public void saveLastLecture(Context context, String courseId, String lectureId) {
        prefs(context).edit().putString("course_" + courseId, lectureId).apply();
    }

    /** The series' saved courses are dropped when the course list closes; the lectures stay. */
    public void clear() {
        if (context == null) return;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith("series_")) editor.remove(key);
        }
        editor.apply();
    }
}
