package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.SCampus;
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
import java.util.List;

import backend.BackendServer;

/**
 * Switching to another campus's subject goes to the campus's own domain over TLS (the backend
 * stand-in's TLS listener, whose certificate the process trusts as a device trusts a server's);
 * the switch's answer becomes the session, on the other campus, and the picker closes with OK.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchCampusTlsTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File user = new File(data.getRoot(), "user/services/rest/user");
        new File(user, "Shadow").mkdirs();
        Files.write(new File(user, "Shadow/Switch.json").toPath(), ("{\"code\":0,\"token\":\"south-token\","
                + "\"user\":{\"userId\":\"u1\",\"username\":\"amy\",\"instId\":\"i2\",\"role\":\"groupTeacher\"}}")
                .getBytes(StandardCharsets.UTF_8));
        Files.write(new File(user, "MyProfile.json").toPath(), ("{\"code\":0,\"adInst\":{\"instId\":\"i2\",\"instExtendConfig\":{}},"
                + "\"userProfile\":{\"userId\":\"u1\",\"username\":\"amy\",\"instId\":\"i2\"},\"schoolsAndCourses\":[]}")
                .getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data.getRoot());
        backend.startTls();

        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        GlobalConfig.urls.UserServiceBaseUrl = "http://" + backend.getAddress() + "/user/services/rest";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.login("u1", "", "amy", "north-token", "i1", null);
        AppContext.session.userConfig = AppContext.session.user;
        GlobalConfig.session.account = AppContext.session.user;
        AppContext.session.profile.schoolsAndCourses = new Gson().fromJson(
                "[{\"instId\":\"i1\",\"title\":\"North\",\"courses\":[{\"instId\":\"i1\",\"courseType\":\"english\",\"courseName\":\"English\"}]},"
                        + "{\"instId\":\"i2\",\"title\":\"South\",\"courses\":[{\"instId\":\"i2\",\"serverId\":\"u1s\",\"domain\":\""
                        + backend.getTlsAddress() + "\",\"courseType\":\"music\",\"courseName\":\"Music\"}]}]",
                new TypeToken<List<SCampus>>() {
                }.getType());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theSwitchReachesTheCampusOverTlsAndEntersIt() throws Exception {
        SwitchCampusActivity activity = Robolectric.buildActivity(SwitchCampusActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView campuses = activity.findViewById(R.id.rv_campus);
        RecyclerView subjects = activity.findViewById(R.id.rv_subject);
        campuses.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        subjects.measure(0, 0);
        subjects.layout(0, 0, 400, 800);
        subjects.getChildAt(0).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        BackendServer.Request request = backend.getRequests().stream()
                .filter(r -> r.path.startsWith("/user/services/rest/user/Shadow/Switch")).findFirst().get();
        assertEquals("/user/services/rest/user/Shadow/Switch/u1s/i2", request.path);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("i2", AppContext.session.user.institutionCode);
        assertEquals("south-token", AppContext.session.user.token);
    }
}
