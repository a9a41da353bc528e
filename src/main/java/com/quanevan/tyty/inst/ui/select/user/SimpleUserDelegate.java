package com.quanevan.tyty.inst.ui.select.user;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.tools.IntentHelper;

import java.util.ArrayList;
import java.util.List;

import upload.FinishCallback;

/**
 * Hands the picked users back to the screen that opened the picker, as a UserGroupList.
 */
public class SimpleUserDelegate extends SelectUserDelegate {

    private final BaseActivity activity;

    public SimpleUserDelegate(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm(List<SUser> users, FinishCallback callback) {
        Intent data = new Intent();
        IntentHelper.putExtra(data, new UserGroupList(new ArrayList<>(users)));
        finishWith(activity, Activity.RESULT_OK, data, callback);
    }
}
