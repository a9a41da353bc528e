package com.quanevan.tyty.inst.activity.main;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

/**
 * Switches the home's student centre between its pages: the course page and the teacher page.
 */
public class StudentCenterPresenter {
    public enum ePage {
        course, teacher
    }

    private final BaseActivity activity;
    private ePage page = ePage.teacher;

    public StudentCenterPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    public ePage getPage() {
        return page;
    }

    public void showCoursePage() {
        page = ePage.course;
        refresh();
    }

    public void showTeacherPage() {
        page = ePage.teacher;
        refresh();
    }

    /** Shows the current page and hides the other. */
    public void refresh() {
        View course = activity.findViewById(R.id.home_page_course);
        View teacher = activity.findViewById(R.id.home_page_teacher);
        if (course != null) {
            course.setVisibility(page == ePage.course ? View.VISIBLE : View.GONE);
        }
        if (teacher != null) {
            teacher.setVisibility(page == ePage.teacher ? View.VISIBLE : View.GONE);
        }
    }
}
