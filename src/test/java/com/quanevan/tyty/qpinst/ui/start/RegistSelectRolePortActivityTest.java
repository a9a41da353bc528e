package com.quanevan.tyty.qpinst.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The portrait role picker: its teacher tile opens the portrait web sign-up with the teacher form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class RegistSelectRolePortActivityTest {

    @Test
    public void theTeacherTileOpensThePortraitSignUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        RegistSelectRolePortActivity activity = Robolectric.buildActivity(RegistSelectRolePortActivity.class).setup().get();

        activity.findViewById(R.id.select_role_master_container).performClick();
        Intent teacher = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignupPortActivityOL.class.getName(), teacher.getComponent().getClassName());
        assertTrue(teacher.getBooleanExtra("kTeacherView", false));
    }
}
