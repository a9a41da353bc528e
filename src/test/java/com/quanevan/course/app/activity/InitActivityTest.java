package com.quanevan.course.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quanevan.tyty.common.app.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

    /** Signed out, the course app's splash ends on the router's sign-in screen and closes. */
    @Test
    public void loggedOutOpensTheSignInPage() {
        // signed out, whatever an earlier test of this run left in the session
        AppConfig.userSession.profile = null;
        InitActivity splash = Robolectric.buildActivity(InitActivity.class).get();

        splash.openHomeActivity();

        assertEquals(AppConfig.activityRouter.getActivityClass(true).getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
