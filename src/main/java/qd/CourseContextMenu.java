package qd;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.quanevan.service.social.model.course.SCourseArgu;

import java.util.List;

/** Lists the courses the teacher can be booked for, under the given title. */
public class CourseContextMenu {

    private final Activity activity;
    private final String title;
    private final List<SCourseArgu> courses;

    public CourseContextMenu(Activity activity, View anchor, String title, List<SCourseArgu> courses) {
        this.activity = activity;
        this.title = title;
        this.courses = courses;
    }

    public void showMenu() {
        String[] titles = new String[courses == null ? 0 : courses.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = courses.get(i).title;
        }
        new AlertDialog.Builder(activity).setTitle(title).setItems(titles, null).show();
    }
}
