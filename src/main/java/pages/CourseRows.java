package pages;

import com.quanevan.service.social.model.course.SCourseInfoAndState;

import java.util.ArrayList;
import java.util.List;

/** One text row per course: its title and how many of its lectures are done, as "done/number". */
final class CourseRows {
    private CourseRows() {
    }

    static List<String> of(List<SCourseInfoAndState> courses) {
        List<String> rows = new ArrayList<>();
        if (courses != null) {
            for (SCourseInfoAndState course : courses) {
                rows.add(course.number != null ? course.title + "  " + course.doneNumber + "/" + course.number : course.title);
            }
        }
        return rows;
    }
}
