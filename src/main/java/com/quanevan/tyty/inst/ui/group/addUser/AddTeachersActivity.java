/*
 * Hosts a TeacherSelector in the activity's frame container, set up from the launching intent. It
 * passes the group id, a title that falls back to a default string when "title_name" is missing or
 * empty, and an id to leave out, taken from "key_ignore_id".
 */
package com.quanevan.tyty.inst.ui.group.addUser;

import android.os.Bundle;
import android.text.TextUtils;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import ve.TeacherSelector;

import xp.ResourceUtils2;

public class AddTeachersActivity extends ViewBaseActivity {
    private String groupId;
    private TeacherSelector teacherSelector;
    private boolean showAllTeacher = true;
    private String titleName = "";
    private String ignoreId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        groupId = getIntent().getStringExtra("groupId");
        showAllTeacher = getIntent().getBooleanExtra("show_all_teacher", true);
        titleName = getIntent().getStringExtra("title_name");
        ignoreId = getIntent().getStringExtra("key_ignore_id");
        teacherSelector = new TeacherSelector(getActivity2(), groupId, TextUtils.isEmpty(titleName) ? ResourceUtils2.getString(R.string.title_syls) : titleName);
        teacherSelector.setIgnoreId(ignoreId);
        teacherSelector.setContainer(inflateFrameContainer());
    }

    /**
     * Adds nothing to the base behaviour; no result is set on closing.
     */
    @Override
    public void finish() {
        super.finish();
    }
}
