package com.quanevan.tyty.qpinst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.ActivityRouter;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.UserLoginRegistActivity;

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
 * Portrait password sign-in, as the router's LOGIN_PORT opens it: the login button sends the
 * account and password to the login service and the home screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class UserLoginRegistPortActivityTest {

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
        write("c/user/V3/Login.json", "{\"code\":0,\"token\":\"t-pw\",\"user\":{\"userId\":\"u3\",\"username\":\"amy\","
                + "\"mobile\":\"13800138003\",\"instId\":\"i3\",\"role\":\"groupTeacher\"}}");
        write("u/user/MyProfile.json", "{\"code\":0,\"message\":\"\",\"adInst\":{\"instExtendConfig\":{}},"
                + "\"userProfile\":{\"userId\":\"u3\",\"username\":\"amy\",\"instId\":\"i3\",\"role\":\"groupTeacher\"},"
                + "\"schoolsAndCourses\":[],\"courses\":[]}");
    }

    @After
    public void tearDown() {
        ActivityRouter.bind(ActivityRouter.HOME, null);
        ActivityRouter.bind(ActivityRouter.FLUTTER_HOST, null);
        backend.stop();
    }

    private UserLoginRegistActivity signIn(boolean consent) throws Exception {
        Class<? extends Activity> screen = Class.forName(ActivityRouter.LOGIN_PORT).asSubclass(Activity.class);
        UserLoginRegistActivity activity = (UserLoginRegistActivity) Robolectric.buildActivity(screen).setup().get();
        CheckBox box = activity.findViewById(R.id.login_checkbox);
        if (box != null) {
            box.setChecked(consent);
        }
        ((EditText) activity.findViewById(R.id.input_username_edittext)).setText("amy");
        ((EditText) activity.findViewById(R.id.input_password_edittext)).setText("secret9");
        activity.findViewById(R.id.login_btn).performClick();
        long end = System.currentTimeMillis() + (consent ? 10000 : 1000);
        while (System.currentTimeMillis() < end && shadowOf(activity).peekNextStartedActivity() == null) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void portraitSignInSendsTheLoginAndOpensHome() throws Exception {
        UserLoginRegistActivity activity = signIn(true);

        BackendServer.Request login = find("/c/user/V3/Login");
        assertNotNull(login);
        String credentials = Base64.encodeToString("amy:secret9".getBytes(), Base64.NO_WRAP);
        String key = JsonParser.parseString(login.body).getAsJsonObject().getAsJsonObject("LoginUserArgu").get("key").getAsString();
        assertEquals("L" + credentials + "S", key);
        assertEquals("t-pw", AppContext.session.profile.token);
        assertTrue(AppContext.flags.introShown);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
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
