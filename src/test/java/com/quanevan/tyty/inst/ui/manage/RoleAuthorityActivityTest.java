package com.quanevan.tyty.inst.ui.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The role permissions picture of a paying branch institution is its own, and the screen closes
 * on its close button.
 */
@RunWith(RobolectricTestRunner.class)
public class RoleAuthorityActivityTest {

    @Test
    public void aPayingBranchSeesItsRolePicture() {
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        RoleAuthorityActivity.start(caller, true);
        Intent started = shadowOf(caller).getNextStartedActivity();
        RoleAuthorityActivity activity = Robolectric.buildActivity(RoleAuthorityActivity.class, started).setup().get();

        ImageView picture = activity.findViewById(R.id.role_iv);
        assertEquals(R.drawable.haspaybranchinst_img_role_permission_phone, shadowOf(picture.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.role_authority_close_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
