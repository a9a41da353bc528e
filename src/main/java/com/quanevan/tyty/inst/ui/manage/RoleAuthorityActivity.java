/*
 * Page showing a single role-permission image, with the image chosen by a boolean extra, and a
 * close button.
 */
package com.quanevan.tyty.inst.ui.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

import n1.ClickTracker;

import xp.ResourceUtils2;

public class RoleAuthorityActivity extends BaseActivity {

    private ImageView roleImage;
    private boolean isPayBranchInst;

    private void onCloseClick(View v) {
        ClickTracker.onClick(v);
        // Closes through onBackPressed rather than finish, so it behaves exactly like the system
        // back key.
        onBackPressed();
    }

    /**
     * The flag travels as the "IsPayBranchInst" extra. onCreate reads it with false as the
     * default, so a launch without it shows the standard image.
     */
    public static void start(BaseActivity activity, boolean isPayBranchInst) {
        Intent intent = new Intent(activity, RoleAuthorityActivity.class);
        intent.putExtra("IsPayBranchInst", isPayBranchInst);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_authority);

        isPayBranchInst = getIntent().getBooleanExtra("IsPayBranchInst", false);

        roleImage = (ImageView) findViewTyped(R.id.role_iv);
        // true selects the paid-branch variant of the image, false the standard one.
        ResourceUtils2.setImage(roleImage, isPayBranchInst
                ? R.drawable.haspaybranchinst_img_role_permission_phone
                : R.drawable.img_role_permission_phone);

        findViewTyped(R.id.role_authority_close_btn).setOnClickListener((v) -> this.onCloseClick(v));

    }
}
