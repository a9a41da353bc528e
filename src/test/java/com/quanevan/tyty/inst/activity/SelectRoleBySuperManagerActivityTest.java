package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * A super manager picks the role to work in: a role other than the current one is sent to the
 * user service's switch with the login token; without a signed-in user the confirm does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectRoleBySuperManagerActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.urls.UserServiceBaseUrl = "http://" + backend.getAddress() + "/u";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private SelectRoleBySuperManagerActivity start() {
        Intent intent = new Intent().putExtra("kUserRole", "groupTeacher").putExtra("token", "login-token");
        return Robolectric.buildActivity(SelectRoleBySuperManagerActivity.class, intent).setup().get();
    }

    @Test
    public void pickingStudentSendsTheSwitch() throws Exception {
        AppContext.session.profile.token = "tok";
        // the server answers a switch with the user signed in under the new role, in two schools: the
        // screen hands on to the school picker and closes (its answer is handled before the test ends)
        File answer = new File(data.getRoot(), "u/user/Switch.json");
        answer.getParentFile().mkdirs();
        Files.write(answer.toPath(), ("{\"code\":0,\"token\":\"t2\",\"user\":{\"userId\":\"u1\",\"role\":\"groupMember\"},"
                + "\"courses\":[{\"instId\":\"i1\"},{\"instId\":\"i2\"}]}").getBytes(StandardCharsets.UTF_8));
        SelectRoleBySuperManagerActivity activity = start();
        activity.findViewById(R.id.select_student_card).performClick();
        activity.findViewById(R.id.super_manager_sure_switch_role).performClick();

        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.endsWith("/Switch")).findFirst().get();
        assertTrue(request.path, request.path.endsWith("/Switch"));
        assertTrue(request.body, request.body.contains("student"));
    }

    @Test
    public void withoutSignedInUserConfirmSendsNothing() throws Exception {
        AppContext.session.profile.token = null;
        SelectRoleBySuperManagerActivity activity = start();
        activity.findViewById(R.id.select_student_card).performClick();
        activity.findViewById(R.id.super_manager_sure_switch_role).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, backend.getRequests().size());
    }
}
