/*
 * Portrait variant of the user registration screen: it uses the portrait layout, reports portrait
 * orientation and turns skinning off.
 */
package com.quanevan.tyty.qpinst.activity;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.INSTUserRegistActivity;

public class INSTUserRegistPortActivity extends INSTUserRegistActivity {
    @Override
    protected boolean supportsSkin() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inst_user_regist_portrait;
    }

    @Override
    protected boolean isPortrait() {
        return true;
    }
}
