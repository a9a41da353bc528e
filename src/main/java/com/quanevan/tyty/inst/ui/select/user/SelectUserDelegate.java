package com.quanevan.tyty.inst.ui.select.user;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.service.user.model.SUser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import upload.FinishCallback;

/**
 * What a user picker does with the users picked on it, built from its SelectUserParameter: it
 * keeps the picks by user id (the caller's earlier picks first) and, on confirm, hands them on in
 * its own way.
 */
public abstract class SelectUserDelegate {

    protected final Map<String, SUser> selectedUsers = new LinkedHashMap<>();

    /** The caller's earlier picks count as picked; null keeps none. */
    public void setUserList(UserList userList) {
        if (userList != null && userList.getUsers() != null) {
            for (SUser user : userList.getUsers()) {
                selectedUsers.put(user.userId, user);
            }
        }
    }

    public Map<String, SUser> getSelectedUsers() {
        return selectedUsers;
    }

    public void toggleUser(SUser user, FinishCallback callback) {
        if (selectedUsers.remove(user.userId) == null) {
            selectedUsers.put(user.userId, user);
        }
        if (callback != null) {
            callback.onFinish(true);
        }
    }

    public abstract void confirm(List<SUser> users, FinishCallback callback);

    /** Hands the picks back to the screen that opened the picker and closes it. */
    protected static void finishWith(Activity activity, int resultCode, Intent data, FinishCallback callback) {
        activity.setResult(resultCode, data);
        activity.finish();
        if (callback != null) {
            callback.onFinish(true);
        }
    }
}
