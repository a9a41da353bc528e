package com.quanevan.tyty.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.ActivityRouter;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.KidsSetting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

    /** The app's start screen as the shell declares it: an InitActivity on the splash layout. */
    public static class StartScreen extends InitActivity {
        public StartScreen() {
            super(R.layout.custom_splash_layout, 0, R.id.image);
        }
    }

    @Before
    public void startApp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstStartAsksForPrivacyConsentAndKeepsTheAnswer() throws Exception {
        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
        ShadowActivity shadow = shadowOf(start);

        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        // PrivacyActivity, or its portrait form PrivacyProActivity
        Class<?> page = Class.forName(asked.intent.getComponent().getClassName());
        assertTrue(PrivacyActivity.class.isAssignableFrom(page));
        assertEquals(PrivacyActivity.requestCode, asked.requestCode);
        assertFalse(AppContext.KidsSetting2.isAllowPravicy);

        shadow.receiveResult(asked.intent, Activity.RESULT_OK, new Intent());

        assertTrue(AppContext.KidsSetting2.isAllowPravicy);
        assertTrue(new KidsSetting(AppContext.context, null, null).isAllowPravicy);
        assertFalse(AppContext.shouldShowPrivacy(start));
    }

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * With the start-up server answering (the backend stand-in), the startup runs through to the
     * login screen of a signed-out user, and the splash closes.
     */
    @Test
    public void withTheStartupServerAnsweringTheSplashOpensTheLoginScreen() throws Exception {
        BackendServer backend = BackendServer.start(data.getRoot());
        File startup = new File(data.getRoot(), "user/services/rest/user/Startup.json");
        assertTrue(startup.getParentFile().mkdirs());
        Files.write(startup.toPath(), ("{\"code\":0,\"message\":\"\",\"baseUrls\":[{\"key\":\"UserServiceBaseUrl\","
                + "\"value\":\"http://" + backend.getAddress() + "/user/services/rest\"}]}").getBytes(StandardCharsets.UTF_8));
        GlobalConfig.initGlobal(RuntimeEnvironment.getApplication());
        GlobalConfig.resetUrls("http://" + backend.getAddress() + "/");
        ActivityRouter.bind(ActivityRouter.LOGIN, LoginScreen.class);
        ActivityRouter.bind(ActivityRouter.LOGIN_PORT, LoginScreen.class);
        ActivityRouter.bind(ActivityRouter.FLUTTER_HOST, LoginScreen.class);
        java.util.TimeZone device = java.util.TimeZone.getDefault();
        try {
            StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
            ShadowActivity shadow = shadowOf(start);
            ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
            shadow.receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
            shadow.getNextStartedActivity(); // the privacy page itself

            Intent next = null;
            for (int i = 0; i < 500 && next == null; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
                next = shadow.getNextStartedActivity();
            }
            System.out.println("backend saw " + backend.getRequests());
            assertEquals(LoginScreen.class.getName(), next == null ? null : next.getComponent().getClassName());
            assertTrue(start.isFinishing());
        } finally {
            ActivityRouter.bind(ActivityRouter.LOGIN, null);
            ActivityRouter.bind(ActivityRouter.LOGIN_PORT, null);
            ActivityRouter.bind(ActivityRouter.FLUTTER_HOST, null);
            backend.stop();
            java.util.TimeZone.setDefault(device); // the start-up sets the reply's zone as the process's
        }
    }

    /** Stands in for the app module's login screen. */
    public static class LoginScreen extends Activity {
    }

    /**
     * After consent the startup steps run (network check, start-up request, update check) and the
     * splash ends: at the login screen when the start-up server answers, or closed when it cannot
     * be reached, as here without a network.
     */
    @Test
    public void afterConsentTheStartupRunsAndTheSplashEnds() {
        ActivityRouter.bind(ActivityRouter.LOGIN, LoginScreen.class);
        ActivityRouter.bind(ActivityRouter.LOGIN_PORT, LoginScreen.class);
        ActivityRouter.bind(ActivityRouter.FLUTTER_HOST, LoginScreen.class);
        try {
            StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
            ShadowActivity shadow = shadowOf(start);
            ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
            shadow.receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
            shadow.getNextStartedActivity(); // the privacy page itself

            Intent next = null;
            for (int i = 0; i < 300 && next == null && !start.isFinishing(); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    break;
                }
                next = shadow.getNextStartedActivity();
            }
            System.out.println("startup ended " + (next != null ? "at " + next.getComponent().getClassName() : "with the splash closed"));
            assertTrue("the splash never ended", start.isFinishing());
            if (next != null) {
                assertEquals(LoginScreen.class.getName(), next.getComponent().getClassName());
            }
        } finally {
            ActivityRouter.bind(ActivityRouter.LOGIN, null);
            ActivityRouter.bind(ActivityRouter.LOGIN_PORT, null);
            ActivityRouter.bind(ActivityRouter.FLUTTER_HOST, null);
        }
    }
}
