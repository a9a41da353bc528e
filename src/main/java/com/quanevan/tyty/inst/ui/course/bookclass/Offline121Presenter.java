package com.quanevan.tyty.inst.ui.course.bookclass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.bookclass.ReservationTeachersBean;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The offline and one-to-one courses the teachers can be booked for, ticked from the institution's
 * courses of those two types (at most 20, as on a single teacher's time setting).
 */
public class Offline121Presenter extends BatchSetPresenter {

    private static final int MAX_COURSES = 20;

    private final Map<CheckBox, SCourseArgu> courses = new LinkedHashMap<>();

    public Offline121Presenter(BaseActivity activity, List<SUser> teachers) {
        super(activity, teachers);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = super.onCreateView(inflater, container);
        hideInputs(root);
        loadCourses(eLectureType.offline);
        loadCourses(eLectureType.one_to_one_live);
        return root;
    }

    private void loadCourses(eLectureType type) {
        ServiceApi.courseService.getCourses(type, 0, MAX_COURSES, null, false, (response, e) -> {
            if (!isValid() || !ResponseChecker2.check(activity2, response, e) || response.courses == null) {
                return;
            }
            for (SCourseArgu course : response.courses) {
                // The lecture type of the list it came from, as the single teacher's setting does.
                course.lectureType = type;
                CheckBox box = new CheckBox(activity2);
                box.setText(course.title);
                entriesLayout.addView(box);
                courses.put(box, course);
            }
        });
    }

    @Override
    protected int getLabel() {
        return R.string.title_bc_batch_courses;
    }

    @Override
    protected int getStartHint() {
        return R.string.hint_bc_batch_start_time;
    }

    @Override
    protected int getEndHint() {
        return R.string.hint_bc_batch_end_time;
    }

    @Override
    protected void addEntry(String start, String end) {
    }

    @Override
    protected void fill(ReservationTeachersBean bean) {
        List<SCourseArgu> checked = new ArrayList<>();
        for (Map.Entry<CheckBox, SCourseArgu> entry : courses.entrySet()) {
            if (entry.getKey().isChecked() && checked.size() < MAX_COURSES) {
                checked.add(entry.getValue());
            }
        }
        bean.setCourses(checked);
    }
}
