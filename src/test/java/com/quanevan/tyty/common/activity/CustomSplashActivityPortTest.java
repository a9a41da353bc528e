package com.quanevan.tyty.common.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.quanevan.tyty.common.app.ActivityRouter;
import com.quanevan.tyty.common.app.AppContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The portrait splash, opened by start(context, false), hands a logged-out user to the portrait login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class CustomSplashActivityPortTest {

    /** Stands in for the app module's login screens. */
    public static class LoginScreen extends Activity {
    }

    public static class PortLoginScreen extends Activity {
    }

    /** The app as a build other than the KLXT one, whose sign-in screen is the Flutter host whatever the skin. */
    public static class OtherBuild extends ContextWrapper {
        public OtherBuild(Context base) {
            super(base);
        }

        @Override
        public Context getApplicationContext() {
            return this;
        }

        @Override
        public String getPackageName() {
            return "com.quanevan.tyty.inst";
        }
    }

    @After
    public void unbind() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ActivityRouter.bind(ActivityRouter.LOGIN, null);
        ActivityRouter.bind(ActivityRouter.LOGIN_PORT, null);
    }

    @Test
    public void loggedOutOpensThePortraitLogin() {
        AppContext.init(new OtherBuild(RuntimeEnvironment.getApplication()));
        ActivityRouter.bind(ActivityRouter.LOGIN, LoginScreen.class);
        ActivityRouter.bind(ActivityRouter.LOGIN_PORT, PortLoginScreen.class);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CustomSplashActivity.start(caller, false);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(CustomSplashActivityPort.class.getName(), intent.getComponent().getClassName());

        CustomSplashActivityPort splash = Robolectric.buildActivity(CustomSplashActivityPort.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        assertEquals(PortLoginScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
