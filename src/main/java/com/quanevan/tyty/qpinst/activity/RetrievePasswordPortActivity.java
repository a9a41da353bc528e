/*
 * Portrait variant of password retrieval that uses its own layout, turns skinning off and styles
 * the status and system bars.
 */
package com.quanevan.tyty.qpinst.activity;

import android.os.Bundle;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.RetrievePasswordActivity;

import statusbar.StatusBarUtils;

public class RetrievePasswordPortActivity extends RetrievePasswordActivity {
    @Override
    protected boolean supportsSkin() {
        return false;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both bar styles are applied before super.onCreate, so they are in place before the base
        // class sets up its views.
        StatusBarUtils.applyStatusBarStyle(this.getWindow());
        StatusBarUtils.applySystemBarStyle(this.getWindow());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve_pwd_port;
    }
}
