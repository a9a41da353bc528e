/*
 * A registration role picker that keeps all of RegistSelectRoleActivity's behaviour except that
 * skin support is off and it reports portrait orientation.
 */
package com.quanevan.tyty.qpinst.ui.start;

import com.quanevan.tyty.inst.ui.start.RegistSelectRoleActivity;

public class RegistSelectRolePortActivity extends RegistSelectRoleActivity {

    @Override
    protected boolean supportsSkin() {
        return false;
    }

    @Override
    protected boolean isPortrait() {
        return true;
    }
}
