/*
 * Portrait variant of the mobile-binding screen: it supplies its own layout, turns off skin
 * support and reports portrait orientation.
 */
package com.quanevan.tyty.qpinst.activity;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.BindMobileActivity;

public class BindMobileActivityPort extends BindMobileActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile_port;
    }

    @Override
    protected boolean supportsSkin() {
        return false ;
    }

    @Override
    protected boolean isPortrait() {
        return true;
    }
}
