package com.quanevan.tyty.inst.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The role picker that the invitation-code screen opens: the teacher tile opens the web sign-up
 * with the teacher form; in the student entry app the parent/student tile opens the router's
 * student screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistSelectRoleActivityTest {

    @Test
    public void eachTileOpensItsSignUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        RegistSelectRoleActivity activity = Robolectric.buildActivity(RegistSelectRoleActivity.class).setup().get();

        activity.findViewById(R.id.select_role_master_container).performClick();
        Intent teacher = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignupActivityOL.class.getName(), teacher.getComponent().getClassName());
        assertTrue(teacher.getBooleanExtra("kTeacherView", false));

        activity.findViewById(R.id.select_role_student_container).performClick();
        Intent student = shadowOf(activity).getNextStartedActivity();
        assertTrue(AppConfig.isStudentEntry());
        assertEquals(AppConfig.activityRouter.getActivityClass(true).getName(), student.getComponent().getClassName());
    }
}
