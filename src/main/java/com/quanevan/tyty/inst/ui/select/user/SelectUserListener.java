package com.quanevan.tyty.inst.ui.select.user;

import com.quanevan.service.user.model.SUser;

import upload.FinishCallback;

/**
 * What a user picker does with the user tapped in its list; true when the tap was handled.
 */
public interface SelectUserListener {
    boolean onUserSelected(SUser user, FinishCallback callback);
}
