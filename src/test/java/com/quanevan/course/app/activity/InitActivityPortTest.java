package com.quanevan.course.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.quanevan.tyty.common.app.ActivityRouter;
import com.quanevan.tyty.common.activity.CustomSplashActivityPortTest;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.app.AppContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Signed out, the portrait course splash ends on the portrait sign-in screen and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class InitActivityPortTest {

    /** Stand in for the app module's sign-in screens. */
    public static class LoginScreen extends Activity {
    }

    public static class PortLoginScreen extends Activity {
    }

    @After
    public void unbind() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ActivityRouter.bind(ActivityRouter.LOGIN, null);
        ActivityRouter.bind(ActivityRouter.LOGIN_PORT, null);
    }

    @Test
    public void loggedOutOpensThePortraitSignInPage() {
        ActivityRouter.bind(ActivityRouter.LOGIN, LoginScreen.class);
        ActivityRouter.bind(ActivityRouter.LOGIN_PORT, PortLoginScreen.class);
        AppContext.init(new CustomSplashActivityPortTest.OtherBuild(RuntimeEnvironment.getApplication()));
        InitActivityPort splash = Robolectric.buildActivity(InitActivityPort.class).get();
        AppConfig.userSession.clear();

        splash.openHomeActivity();

        assertEquals(PortLoginScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
