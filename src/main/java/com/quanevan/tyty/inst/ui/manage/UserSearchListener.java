package com.quanevan.tyty.inst.ui.manage;

import com.quanevan.service.user.model.SUser;

/** Told of the user picked from a UserSearcher's results, and of the results' new menu title. */
public interface UserSearchListener {
    void onUserSelected(SUser user);

    void onMenuTextChanged(String text);
}
