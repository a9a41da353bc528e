package com.quanevan.tyty.inst.ui.select.user;

import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;

import java.util.List;

import resource.ResourceUtils2;
import upload.FinishCallback;
import users.UserNameUtils;

/**
 * Picks the student of a one-to-one course: the first picked user goes back with result code 12,
 * together with the name of the class to be made for the course (the course name and the
 * student's name).
 */
public class CourseUserDelegate extends SelectUserDelegate {

    public static final int RESULT_SELECTED_USER = 12;

    private final ActivityLauncher launcher;
    private SelectUserParameterBase.SchduleCourseParameter courseParam;

    public CourseUserDelegate(ActivityLauncher launcher) {
        this.launcher = launcher;
    }

    public void setCourseParam(SelectUserParameterBase.SchduleCourseParameter courseParam) {
        this.courseParam = courseParam;
    }

    @Override
    public void confirm(List<SUser> users, FinishCallback callback) {
        if (users == null || users.isEmpty()) {
            if (callback != null) {
                callback.onFinish(false);
            }
            return;
        }
        SUser user = users.get(0);
        String courseName = courseParam != null && courseParam.courseName != null ? courseParam.courseName : "";
        Intent data = new Intent();
        IntentHelper.putExtra(data, user);
        data.putExtra("kLiveNowDialogClassName", String.format(ResourceUtils2.getString(R.string.instselect_one_to_one_class_name), courseName, UserNameUtils.getDisplayName(user)));
        finishWith(launcher.getActivity(), RESULT_SELECTED_USER, data, callback);
    }
}
