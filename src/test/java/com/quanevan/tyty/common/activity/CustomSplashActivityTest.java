package com.quanevan.tyty.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.tyty.common.app.ActivityRouter;
import com.quanevan.tyty.common.app.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CustomSplashActivityTest {

    /** Stands in for the app module's login screen. */
    public static class LoginScreen extends Activity {
    }

    @Before
    public void startApp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ActivityRouter.bind(ActivityRouter.LOGIN, LoginScreen.class);
        ActivityRouter.bind(ActivityRouter.FLUTTER_HOST, LoginScreen.class);
    }

    @After
    public void unbind() {
        ActivityRouter.bind(ActivityRouter.LOGIN, null);
        ActivityRouter.bind(ActivityRouter.FLUTTER_HOST, null);
    }

    @Test
    public void loggedOutTheSplashHoldsThenOpensTheLoginScreen() {
        CustomSplashActivity splash = Robolectric.buildActivity(CustomSplashActivity.class).setup().get();

        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginScreen.class.getName(), next.getComponent().getClassName());
    }
}
