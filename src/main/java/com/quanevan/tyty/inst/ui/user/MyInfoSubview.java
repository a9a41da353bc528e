package com.quanevan.tyty.inst.ui.user;

import com.quanevan.common.UI.activity.BaseActivity;

/**
 * The "my info" tab of the profile screens: the teacher info page in its person mode (nickname,
 * account, password, bill and the other rows of the signed-in user).
 */
public class MyInfoSubview extends TeacherInfoSubview {

    public MyInfoSubview(BaseActivity activity) {
        super(activity);
    }
}
