package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.ActivityRouter;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.SelectContent;
import com.quanevan.tyty.inst.ui.select.media.SelectBookActivity_H;
import com.quanevan.tyty.inst.ui.select.media.iPresenter.SelectBookPresenter;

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
 * Password sign-in: the login button sends the account and password to the login service, the
 * answer becomes the session and the home screen opens. Without the consent ticked nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginRegistActivityTest {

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
        GlobalConfig.urls.AppPagesBaseUrl = "http://" + backend.getAddress() + "/a";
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
        UserLoginRegistActivity activity = Robolectric.buildActivity(UserLoginRegistActivity.class).setup().get();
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
    public void signInSendsTheLoginAndOpensHome() throws Exception {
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

    /** Signing in loads the home page's template, which the book picker (a lecture's add cell) reads. */
    @Test
    public void afterSignInTheBookPickerOpens() throws Exception {
        AppContext.flags.customConfig = null;
        GlobalConfig.urls.SocialServiceBaseUrl = "http://" + backend.getAddress() + "/s";
        write("a/template/V2/inst/app/moduleRelated/getUsingTemplateInfo.json", "{\"code\":0,\"template\":{\"areas\":[]}}");
        write("s/group/Groups/Mine/V2.json", "{\"code\":0,\"groups\":[{\"id\":\"g1\",\"title\":\"A\"}]}");
        signIn(true);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && AppContext.flags.customConfig == null) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectBookActivity_H.class);
        intent.putExtra("showKey", new SelectBookPresenter.Parameter());
        intent.putExtra("kActivityLisstenerCreator", new SelectContent.Parameter(false));
        SelectBookActivity_H picker = Robolectric.buildActivity(SelectBookActivity_H.class, intent).setup().get();
        end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && picker.findViewById(R.id.tab_btn) == null) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Class content", ((TextView) picker.findViewById(R.id.tab_btn)).getText().toString());
    }

    @Test
    public void withoutConsentNothingIsSent() throws Exception {
        UserLoginRegistActivity activity = signIn(false);

        assertFalse(activity.findViewById(R.id.login_checkbox) == null);
        assertNull(find("/c/user/V3/Login"));
        assertNull(shadowOf(activity).getNextStartedActivity());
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
