/*
 * Portrait signup screen that reuses SignupActivityOL but loads the activity_signup_web_port
 * layout, turns skin support off and reports portrait orientation.
 */
package com.quanevan.tyty.qpinst.ui.start;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.start.SignupActivityOL;

public class SignupPortActivityOL extends SignupActivityOL {

    @Override
    public int getLayoutId() {
        return R.layout.activity_signup_web_port;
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
