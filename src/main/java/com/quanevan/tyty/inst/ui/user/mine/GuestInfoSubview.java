package com.quanevan.tyty.inst.ui.user.mine;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.ui.user.TeacherInfoSubview;

/**
 * The "my info" tab of the user centre for users who are not teachers: the info page in its
 * person mode, as MyInfoSubview gives it to teachers.
 */
public class GuestInfoSubview extends TeacherInfoSubview {

    public GuestInfoSubview(BaseActivity activity) {
        super(activity);
    }
}
