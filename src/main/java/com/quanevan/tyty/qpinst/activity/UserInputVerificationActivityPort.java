/*
 * Portrait version of the verification input screen: it turns skin support off, reports portrait
 * orientation and supplies the portrait layout to the base activity.
 */
package com.quanevan.tyty.qpinst.activity;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.UserInputVerificationActivity;

public class UserInputVerificationActivityPort extends UserInputVerificationActivity {
    @Override
    protected boolean supportsSkin() {
        return false;
    }
    @Override
    protected boolean isPortrait() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_verification_input_layout_portrait;
    }
}
