package com.quanevan.tyty.inst.ui.select.user;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.tools.IntentHelper;

import java.util.List;

import upload.FinishCallback;

/**
 * Picks the students a teacher uploads a work for: the picks go back under "kSelectedStudents"
 * (a JSON list of users), which the upload screen reads.
 */
public class UploadUserDelegate extends SelectUserDelegate {

    private final ActivityLauncher launcher;
    private SelectUserParameterBase.SchduleCourseParameter courseParam;

    public UploadUserDelegate(ActivityLauncher launcher) {
        this.launcher = launcher;
    }

    public void setCourseParam(SelectUserParameterBase.SchduleCourseParameter courseParam) {
        this.courseParam = courseParam;
    }

    @Override
    public void confirm(List<SUser> users, FinishCallback callback) {
        Intent data = new Intent();
        IntentHelper.putExtra(data, users, "kSelectedStudents");
        finishWith(launcher.getActivity(), Activity.RESULT_OK, data, callback);
    }
}
