package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.ActivityRouter;
import com.quanevan.tyty.common.app.AppContext;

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

import backend.BackendServer;

/**
 * QR-code login: the screen asks for a login code, polls it, and once another device has confirmed
 * it ("done") logs in with the code's key; the answer becomes the session and the home screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeLoginTest {

    public static class Home extends Activity {
    }

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.clear();
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.initGlobal(app);
        String base = "http://" + backend.getAddress();
        GlobalConfig.urls.ResourceServiceBaseUrl = base + "/r";
        GlobalConfig.urls.centerUserBaseUrl = base + "/c";
        GlobalConfig.urls.UserServiceBaseUrl = base + "/u";
        ActivityRouter.bind(ActivityRouter.HOME, Home.class);
        ActivityRouter.bind(ActivityRouter.FLUTTER_HOST, Home.class);
        long expiry = System.currentTimeMillis() + 600000;
        write("r/qrcode/Login/Qrcode.json", "{\"code\":0,\"qrCode\":{\"qrCodeKey\":\"key-7\",\"expiryTime\":" + expiry + ",\"qrCodeStatus\":\"create\"}}");
        write("r/qrcode/GetQrcode.json", "{\"code\":0,\"qrCode\":{\"qrCodeKey\":\"key-7\",\"expiryTime\":" + expiry + ",\"qrCodeStatus\":\"done\"}}");
        write("c/user/SecondLogin.json", "{\"code\":0,\"token\":\"t-qr\",\"user\":{\"userId\":\"u7\",\"username\":\"amy\",\"instId\":\"i7\",\"role\":\"groupMember\"}}");
        write("u.json", "{\"code\":500,\"message\":\"no profile here\"}");
    }

    @After
    public void tearDown() {
        ActivityRouter.bind(ActivityRouter.HOME, null);
        ActivityRouter.bind(ActivityRouter.FLUTTER_HOST, null);
        backend.stop();
    }

    @Test
    public void confirmedCodeLogsInAndOpensHome() throws Exception {
        ScanCodeToLoginActivity activity = Robolectric.buildActivity(ScanCodeToLoginActivity.class).setup().get();
        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull("requests: " + backend.getRequests(), next);
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertEquals("PUT", find("/r/qrcode/Login/Qrcode").method);
        assertTrue(find("/r/qrcode/GetQrcode").body.contains("key-7"));
        assertTrue(find("/c/user/SecondLogin").body.contains("key-7"));
        assertEquals("t-qr", AppContext.session.profile.token);
        assertEquals("t-qr", AppContext.session.user.token);
    }

    private BackendServer.Request find(String path) {
        for (BackendServer.Request r : backend.getRequests()) {
            if (r.path.equals(path)) {
                return r;
            }
        }
        throw new AssertionError(path + " not requested: " + backend.getRequests());
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
