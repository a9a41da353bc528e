/*
 * Portrait version of the SMS verification login screen, with skins off, portrait orientation and
 * a portrait layout.
 */
package com.quanevan.tyty.qpinst.activity;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.UserLoginNoteVerificationActivity;

public class UserLoginNoteVerificationActivityPort extends UserLoginNoteVerificationActivity {
    @Override
    protected void updateButtonTextColor(boolean enabled){
        loginButton.setEnabled(enabled);
        loginButton.setAlpha(enabled ? 1f:0.5f);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.user_sms_verification_login_layout_port;
    }

    @Override
    protected boolean supportsSkin() {
        return false;
    }
    @Override
    protected boolean isPortrait() {
        return true;
    }
}
