package com.quanevan.tyty.qpinst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AccountManager;
import com.quanevan.tyty.common.app.ActivityRouter;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.UserInputVerificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * Portrait SMS-code entry: the six-digit code logs in on the center service, the answer becomes
 * the session and the home screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class UserInputVerificationActivityPortTest {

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
        GlobalConfig.urls.centerUserBaseUrl = "http://" + backend.getAddress() + "/c";
        GlobalConfig.urls.UserServiceBaseUrl = "http://" + backend.getAddress() + "/u";
        GlobalConfig.urls.LoginServiceBaseUrl = "";
        ActivityRouter.bind(ActivityRouter.HOME, Home.class);
        ActivityRouter.bind(ActivityRouter.FLUTTER_HOST, Home.class);
        write("u.json", "{\"code\":500,\"message\":\"no profile here\"}");
    }

    @After
    public void tearDown() {
        ActivityRouter.bind(ActivityRouter.HOME, null);
        ActivityRouter.bind(ActivityRouter.FLUTTER_HOST, null);
        backend.stop();
    }

    private UserInputVerificationActivity enterCode(String code) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInputVerificationActivityPort.class).putExtra("phone", "13800138000");
        UserInputVerificationActivity activity = Robolectric.buildActivity(UserInputVerificationActivityPort.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.split_edit_text)).setText(code);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !requested("/c/user/SMSLogin")) {
            idle();
        }
        end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && (AppContext.session.profile.token == null || AppContext.session.profile.token.isEmpty())) {
            Thread.sleep(20);
            idle();
        }
        for (int i = 0; i < 50; i++) {
            idle();
        }
        return activity;
    }

    @Test
    public void portraitCodeLoginStoresTheSessionAndOpensHome() throws Exception {
        write("c/user/SMSLogin.json", "{\"code\":0,\"token\":\"t-sms\",\"user\":{\"userId\":\"u1\",\"username\":\"13800138000\","
                + "\"mobile\":\"13800138000\",\"instId\":\"i1\",\"role\":\"groupTeacher\"}}");
        write("u/user/MyProfile.json", "{\"code\":0,\"message\":\"\",\"adInst\":{\"instExtendConfig\":{}},"
                + "\"userProfile\":{\"userId\":\"u1\",\"username\":\"13800138000\",\"mobile\":\"13800138000\","
                + "\"instId\":\"i1\",\"role\":\"groupTeacher\"},\"schoolsAndCourses\":[],\"courses\":[]}");
        UserInputVerificationActivity activity = enterCode("246810");

        BackendServer.Request login = find("/c/user/SMSLogin");
        assertTrue(login.toString(), (login.query + login.body).contains("246810"));
        assertEquals("t-sms", AppContext.session.profile.token);
        assertEquals("t-sms", AppContext.session.user.token);
        assertEquals("i1", AppContext.session.user.institutionCode);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", AccountManager.getLastSaveLoginPhone(activity));
    }

    private boolean requested(String path) {
        return find(path) != null;
    }

    private BackendServer.Request find(String path) {
        for (BackendServer.Request r : backend.getRequests()) {
            if (r.path.equals(path)) {
                return r;
            }
        }
        return null;
    }

    private void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
