/*
 * Portrait version of the login and registration screen: skins off, portrait orientation and the
 * portrait layout. The user photo is always hidden, and the registration link is removed so the
 * remaining links lay out again without it.
 */
package com.quanevan.tyty.qpinst.activity;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.UserLoginRegistActivity;
import com.zhy.autolayout.AutoConstraintLayout;

public class UserLoginRegistPortActivity extends UserLoginRegistActivity {
    @Override
    protected void adjustRegistLink() {
        findViewTyped(R.id.v_line1).setVisibility(View.GONE);
        registText.setVisibility(View.GONE);
        AutoConstraintLayout.LayoutParams tvLayoutParams = (AutoConstraintLayout.LayoutParams) mobileLoginText.getLayoutParams();
        tvLayoutParams.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD;
        mobileLoginText.setLayoutParams(tvLayoutParams);
        View vLine = findViewTyped(R.id.v_line);
        AutoConstraintLayout.LayoutParams vLayoutParams = (AutoConstraintLayout.LayoutParams) vLine.getLayoutParams();
        vLayoutParams.rightToLeft = R.id.forgot_pwd_tv;
        vLine.setLayoutParams(vLayoutParams);
    }

    @Override
    protected boolean supportsSkin() {
        return false;
    }
    @Override
    protected boolean isPortrait() {
        return true;
    }

    @Override
    protected void setUserPhotoVisible(boolean visible) {
        // Ignores visible, so the photo stays gone in portrait.
        userPhotoImage.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId(){
        return R.layout.user_enter_layout_portrait;
    }

    @Override
    protected void initData(boolean isForeground) {
        super.initData(isForeground);
    }
}
