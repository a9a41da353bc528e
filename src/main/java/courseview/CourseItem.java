package courseview;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.offlineCourse.CourseResponse;

import contentview.SeriesCourseView;
import listener.CourseSelectListener;

/**
 * The course picker's page: the institution's series as the menu, the chosen series' courses in
 * the grid. A tapped course goes to the listener; once the listener has taken it, the picker
 * closes with the listener's result.
 */
public class CourseItem extends SeriesCourseView {

    private final CourseSelectListener listener;

    public CourseItem(BaseActivity activity, CourseSelectListener listener) {
        super(activity, null, null, false, null, null, null);
        this.listener = listener;
    }

    @Override
    protected boolean onItemClicked(CourseResponse.Course course) {
        listener.selectCourse(course, done -> {
            if (done) {
                Intent data = new Intent();
                listener.putResultIntent(data);
                getActivity2().setResult(Activity.RESULT_OK, data);
                getActivity2().finish();
            }
        });
        return true;
    }
}
