package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.ActivityRouter;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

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
 * Sign-up by phone: the register button sends the new account with its SMS code, then signs in with
 * it; the home opens and, registered with the session's screens, closes the sign-up screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRegistActivityTest {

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
        write("c/user/V3/Login.json", "{\"code\":0,\"token\":\"t-new\",\"user\":{\"userId\":\"u9\",\"username\":\"13800138009\","
                + "\"mobile\":\"13800138009\",\"instId\":\"i9\",\"role\":\"groupTeacher\"}}");
        write("u/user/MyProfile.json", "{\"code\":0,\"message\":\"\",\"adInst\":{\"instExtendConfig\":{}},"
                + "\"userProfile\":{\"userId\":\"u9\",\"username\":\"13800138009\",\"instId\":\"i9\",\"role\":\"groupTeacher\"},"
                + "\"schoolsAndCourses\":[],\"courses\":[]}");
    }

    @After
    public void tearDown() {
        ActivityRouter.bind(ActivityRouter.HOME, null);
        ActivityRouter.bind(ActivityRouter.FLUTTER_HOST, null);
        backend.stop();
    }

    @Test
    public void registerSendsTheAccountSignsInAndOpensHome() throws Exception {
        UserRegistActivity activity = Robolectric.buildActivity(UserRegistActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_regsit_name_et)).setText("13800138009");
        ((EditText) activity.findViewById(R.id.user_regist_pwd_et)).setText("secret9");
        ((EditText) activity.findViewById(R.id.user_regist_smscode_et)).setText("4321");
        activity.findViewById(R.id.user_regsit_done_btn).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && shadowOf(activity).peekNextStartedActivity() == null) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        BackendServer.Request register = find("/u/user/");
        assertNotNull(register);
        assertTrue(register.body, register.body.contains("13800138009") && register.body.contains("4321"));
        assertNotNull(find("/c/user/V3/Login"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private BackendServer.Request find(String path) {
        for (BackendServer.Request r : backend.getRequests()) {
            if (r.path.equals(path)) {
                return r;
            }
        }
        return null;
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
