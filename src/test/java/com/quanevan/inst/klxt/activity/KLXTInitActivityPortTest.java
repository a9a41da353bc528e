package com.quanevan.inst.klxt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.quanevan.tyty.common.activity.CustomSplashActivityPortTest;
import com.quanevan.tyty.common.app.ActivityRouter;
import com.quanevan.tyty.common.app.AppContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** In a build other than KLXT's, the first-run (portrait) start screen hands a signed-out user to the portrait sign-in screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class KLXTInitActivityPortTest {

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
    public void signedOutOpensThePortraitSignIn() {
        AppContext.init(new CustomSplashActivityPortTest.OtherBuild(RuntimeEnvironment.getApplication()));
        AppContext.userSession.clear();
        ActivityRouter.bind(ActivityRouter.LOGIN, LoginScreen.class);
        ActivityRouter.bind(ActivityRouter.LOGIN_PORT, PortLoginScreen.class);
        KLXTInitActivityPort init = Robolectric.buildActivity(KLXTInitActivityPort.class).get();

        init.goNextScreen();

        assertEquals(PortLoginScreen.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
        assertTrue(init.isFinishing());
    }
}
