/*
 * Portrait-layout variant of the consent dialog, chosen by PrivacyActivity.start: it reuses all of
 * that dialog's behaviour, uses its own layout and turns off skin support.
 */
package com.quanevan.tyty.common.activity;

import com.quanevan.tyty.common.R;

/**
 * 隐私活动页面：加载Native隐私页面
 */
public class PrivacyProActivity extends PrivacyActivity {

    @Override
    protected boolean isPortrait() {
        return super.isPortrait();
    }

    @Override
    protected boolean supportsSkin() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dialog_privacy_prot;
    }


}
