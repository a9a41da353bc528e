/*
 * Portrait variant of registration with a code: it uses the portrait layout, reports portrait
 * orientation and turns skinning off.
 */
package com.quanevan.tyty.qpinst.activity;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.RegistWithRedcodeActivity;

public class RegistWithRedcodePortActivity extends RegistWithRedcodeActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.user_regist_with_redcode_port;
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
