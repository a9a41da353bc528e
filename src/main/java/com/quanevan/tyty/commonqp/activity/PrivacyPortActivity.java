/*
 * Portrait form of the V2 privacy screen: it swaps in the portrait layout, turns skinning off and
 * reports itself as portrait.
 */
package com.quanevan.tyty.commonqp.activity;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.activity.PrivacyActivity_V2;

public class PrivacyPortActivity extends PrivacyActivity_V2 {

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_layout_port;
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
