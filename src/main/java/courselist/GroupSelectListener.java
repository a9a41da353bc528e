package courselist;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.CourseInfoAndStateResponse;
import com.quanevan.service.social.model.course.SCourseInfoAndState;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import resources.ResourceUtils2;

/**
 * The courses of one user, each with a check box and whether it was ended. Checking picks courses
 * for an action; tapping a course's title reports the course. The course given at creation starts
 * checked. A refresh keeps the checks of the courses that are still listed.
 */
public class GroupSelectListener {

    public interface OnCourseClickListener {
        void onCourseClick(SCourseInfoAndState course);
    }

    public interface OnCoursesLoadedListener {
        void onCoursesLoaded(List<SCourseInfoAndState> courses);
    }

    private final BaseActivity activity;
    private final boolean finishMode;
    private final String userId;
    private final List<SCourseInfoAndState> courses = new ArrayList<>();
    private final Set<String> selectedIds = new LinkedHashSet<>();
    private OnCourseClickListener courseClickListener;
    private OnCoursesLoadedListener coursesLoadedListener;
    private ListView listView;
    private CourseAdapter adapter;
    private boolean released;

    public GroupSelectListener(BaseActivity activity, boolean finishMode, String userId, String courseId) {
        this.activity = activity;
        this.finishMode = finishMode;
        this.userId = userId;
        if (courseId != null) {
            selectedIds.add(courseId);
        }
    }

    public void setOnCourseClickListener(OnCourseClickListener listener) {
        this.courseClickListener = listener;
    }

    public void setOnCoursesLoadedListener(OnCoursesLoadedListener listener) {
        this.coursesLoadedListener = listener;
    }

    /** Puts the list into the container and loads the courses. */
    public void attach(ViewGroup container) {
        listView = new ListView(activity);
        adapter = new CourseAdapter();
        listView.setAdapter(adapter);
        container.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refresh();
    }

    public void refresh() {
        ServiceApi.courseService.getCoursesInfoAndState(userId, this::onCoursesLoaded);
    }

    private void onCoursesLoaded(CourseInfoAndStateResponse response, Exception e) {
        if (released || !ResponseChecker2.check(activity, response, e)) {
            return;
        }
        courses.clear();
        if (response.courses != null) {
            courses.addAll(response.courses);
        }
        Set<String> listed = new LinkedHashSet<>();
        for (SCourseInfoAndState course : courses) {
            listed.add(course.courseId);
        }
        selectedIds.retainAll(listed);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (coursesLoadedListener != null) {
            coursesLoadedListener.onCoursesLoaded(courses);
        }
    }

    /** The checked courses, in list order. */
    public List<SCourseInfoAndState> getSelectedCourses() {
        List<SCourseInfoAndState> selected = new ArrayList<>();
        for (SCourseInfoAndState course : courses) {
            if (selectedIds.contains(course.courseId)) {
                selected.add(course);
            }
        }
        return selected;
    }

    public boolean isFinishMode() {
        return finishMode;
    }

    public void release() {
        released = true;
        courseClickListener = null;
        coursesLoadedListener = null;
    }

    private class CourseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return courses.size();
        }

        @Override
        public SCourseInfoAndState getItem(int position) {
            return courses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            if (convertView instanceof LinearLayout) {
                row = (LinearLayout) convertView;
            } else {
                row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.addView(new CheckBox(activity));
                TextView title = new TextView(activity);
                row.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                row.addView(new TextView(activity));
            }
            SCourseInfoAndState course = getItem(position);
            CheckBox check = (CheckBox) row.getChildAt(0);
            TextView title = (TextView) row.getChildAt(1);
            TextView state = (TextView) row.getChildAt(2);
            check.setOnCheckedChangeListener(null);
            check.setChecked(selectedIds.contains(course.courseId));
            check.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    selectedIds.add(course.courseId);
                } else {
                    selectedIds.remove(course.courseId);
                }
            });
            title.setText(course.title);
            title.setOnClickListener(v -> {
                if (courseClickListener != null) {
                    courseClickListener.onCourseClick(course);
                }
            });
            state.setText(course.hasClassEnd ? ResourceUtils2.getString(R.string.button_course_jk) : "");
            return row;
        }
    }
}
