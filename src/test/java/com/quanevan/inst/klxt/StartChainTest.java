package com.quanevan.inst.klxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.quanevan.inst.klxt.activity.KLXTInitActivity;
import com.quanevan.inst.klxt.activity.SplashActivity;
import com.quanevan.inst.klxt.app.KidsApplication;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.activity.PrivacyActivity;
import com.quanevan.tyty.common.activity.PrivacyProActivity;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private final java.util.TimeZone device = java.util.TimeZone.getDefault();

    /** The start-up server answers with the user service on the backend stand-in. */
    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(data.getRoot());
        File startup = new File(data.getRoot(), "user/services/rest/user/Startup.json");
        assertTrue(startup.getParentFile().mkdirs());
        Files.write(startup.toPath(), ("{\"code\":0,\"message\":\"\",\"baseUrls\":[{\"key\":\"UserServiceBaseUrl\","
                + "\"value\":\"http://" + backend.getAddress() + "/user/services/rest\"}]}").getBytes(StandardCharsets.UTF_8));
        GlobalConfig.resetUrls("http://" + backend.getAddress() + "/");
        com.quanevan.tyty.common.app.AppContext.session.clear(); // a first start: no session kept by earlier tests
    }

    @After
    public void stopBackend() {
        backend.stop();
        java.util.TimeZone.setDefault(device); // the start-up sets the reply's zone as the process's
    }

    /** A first start runs splash, then the startup pipeline, which asks for privacy consent before it calls the start-up server as the KLXT app and opens the Flutter host. */
    @Test
    public void firstStartAsksForConsentThenOpensTheFlutterHost() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof KidsApplication);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent initIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(KLXTInitActivity.class.getName(), initIntent.getComponent().getClassName());

        KLXTInitActivity init = Robolectric.buildActivity(KLXTInitActivity.class, initIntent).setup().get();
        Intent consent = shadowOf(init).getNextStartedActivity();
        String consentScreen = consent.getComponent().getClassName();
        assertTrue(consentScreen, consentScreen.equals(PrivacyActivity.class.getName())
                || consentScreen.equals(PrivacyProActivity.class.getName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("nothing opens before consent", null, shadowOf(init).getNextStartedActivity());

        shadowOf(init).receiveResult(consent, Activity.RESULT_OK, null);
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(init).getNextStartedActivity();
        }
        assertEquals(BaseFlutterActivity.class.getName(), next.getComponent().getClassName());
        BackendServer.Request startup = backend.getRequests().stream().filter(r -> r.path.equals("/user/services/rest/user/Startup")).findFirst().get();
        assertEquals("/user/services/rest/user/Startup", startup.path);
        assertEquals(Collections.singletonList("6"), startup.headers.get("Apptype"));
    }

    /** A link's action goes on to the Flutter host, and the start screen closes. */
    @Test
    public void deepLinkActionIsHandedToTheFlutterHost() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("klxt://open?action=course"));
        KLXTInitActivity init = Robolectric.buildActivity(KLXTInitActivity.class, link).get();

        init.goNextScreen();

        Intent next = shadowOf(init).getNextStartedActivity();
        assertEquals(BaseFlutterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("course", next.getStringExtra("action"));
        assertTrue(init.isFinishing());
    }
}
