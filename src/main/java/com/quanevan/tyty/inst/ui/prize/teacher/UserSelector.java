package com.quanevan.tyty.inst.ui.prize.teacher;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.ui.select.user.SelectUserInGroupActivity;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameter;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;
import com.quanevan.tyty.inst.ui.select.user.UserList;

/**
 * Opens the user picker for a SelectUserParameter, in the class its assign parameter names (none
 * when it has none), with the users picked before marked. The picker's delegate decides what a
 * confirm returns; show hands a returned UserGroupList (null when cancelled) to the listener, start
 * hands the raw result to the caller.
 */
public class UserSelector {

    public interface UserSelectListener {
        void onSelectResult(UserGroupList userGroupList);

        default void onSelectResultWithKey(String key, UserGroupList userGroupList) {
        }
    }

    private final BaseActivity activity;
    private final SelectUserParameter parameter;
    private final UserSelectListener listener;
    private UserList selectedUsers;

    public UserSelector(BaseActivity activity, SelectUserParameter parameter, UserSelectListener listener) {
        this.activity = activity;
        this.parameter = parameter;
        this.listener = listener;
    }

    public void setSelectedUsers(UserList selectedUsers) {
        this.selectedUsers = selectedUsers;
    }

    public void show() {
        show(null);
    }

    public void show(String title) {
        open(title, (resultCode, data) -> onPicked(resultCode, data));
    }

    public void start(ActivityLauncher.ActivityResultCallback callback) {
        open(null, callback);
    }

    private void open(String title, ActivityLauncher.ActivityResultCallback callback) {
        String groupId = parameter.getAssignParam() != null ? parameter.getAssignParam().courseId : null;
        SelectUserInGroupActivity.startWithGroup(activity, title, groupId, selectedUsers, parameter, callback);
    }

    /** A cancelled pick reaches the listener as null. */
    private void onPicked(int resultCode, Intent data) {
        if (listener == null) {
            return;
        }
        UserGroupList picked = resultCode == Activity.RESULT_OK && data != null ? IntentHelper.getExtra(data, UserGroupList.class) : null;
        listener.onSelectResult(picked);
    }
}
