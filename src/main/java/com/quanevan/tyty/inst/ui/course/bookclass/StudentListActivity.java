/*
 * Shows a student list for a teacher. launch passes the teacher name as the "KEY_TEACHER" extra
 * and registers a result callback, and onCreate builds a StudentListView from that name and two
 * grade labels, then attaches it to the frame container.
 */
package com.quanevan.tyty.inst.ui.course.bookclass;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import java.util.Arrays;
import java.util.List;

import resource.ResourceUtils2;

public class StudentListActivity extends HeaderTopMenuActivity {
    public static void launch(BaseActivity activity, String teacherName, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, StudentListActivity.class);
        intent.putExtra("KEY_TEACHER", teacherName);

        // The callback gets this screen's result when it closes.
        activity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String teacherName = getIntent().getStringExtra("KEY_TEACHER");
        // The two resource strings are passed in this order as the view's grade list.
        List<String> mutualGradeList = Arrays.asList(ResourceUtils2.getString(R.string.description_zsxy), ResourceUtils2.getString(R.string.button_stxy));
        // teacherName is null if the activity was started without launch.
        StudentListView studentListView = new StudentListView(activity, mutualGradeList, teacherName);

        studentListView.attachTo(inflateFrameContainer());
    }
}
