package com.quanevan.tyty.inst.ui.course.bookclass;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.user.model.SUser;

import java.util.List;

import ff.StudentSelectPresenter;

/**
 * The student a booking is made for, picked like the schedule form's student: official students
 * under the first tab, intention students under the second. The tapped student goes back under
 * KEY_STUDENT. The teacher's name is taken but does not narrow the list.
 */
public class StudentListView extends StudentSelectPresenter {

    public StudentListView(BaseActivity activity, List<String> tabTitles, String teacherName) {
        super(activity, null, tabTitles, null);
    }

    @Override
    protected void onRowClick(Row row) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("KEY_STUDENT", (SUser) row.data));
        activity.finish();
    }
}
