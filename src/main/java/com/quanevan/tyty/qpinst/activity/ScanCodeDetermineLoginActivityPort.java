/*
 * Portrait variant of the scan-code login confirmation screen: it uses the portrait layout,
 * reports portrait orientation and turns skinning off.
 */
package com.quanevan.tyty.qpinst.activity;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.ScanCodeDetermineLoginActivity;

public class ScanCodeDetermineLoginActivityPort extends ScanCodeDetermineLoginActivity {

    @Override
    protected int layoutResId() {
        return R.layout.activity_scan_code_determine_login_port;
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
