package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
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
 * Binding a username and password to the account from the teacher info: two different passwords
 * send nothing; equal ones bind on the user service and close with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class UserBandAccountActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.initGlobal(app);
        GlobalConfig.urls.UserServiceBaseUrl = "http://" + backend.getAddress() + "/u";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        File reply = new File(data.getRoot(), "u/user/UpdateUsername.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"code\":0,\"token\":\"t-b\",\"user\":{\"userId\":\"u5\",\"username\":\"amy2\","
                + "\"instId\":\"i5\",\"role\":\"groupTeacher\"}}").getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void equalPasswordsBindTheUsername() throws Exception {
        UserBandAccountActivity activity = Robolectric.buildActivity(UserBandAccountActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_band_account_username)).setText("amy2");
        ((EditText) activity.findViewById(R.id.user_band_account_pwd)).setText("secret1");
        ((EditText) activity.findViewById(R.id.user_band_account_repwd)).setText("secret2");
        activity.findViewById(R.id.user_band_account_confirm).performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backend.getRequests().isEmpty());

        ((EditText) activity.findViewById(R.id.user_band_account_repwd)).setText("secret1");
        activity.findViewById(R.id.user_band_account_confirm).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !activity.isFinishing()) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        BackendServer.Request bind = backend.getRequests().stream().filter(r -> r.path.equals("/u/user/UpdateUsername")).findFirst().get();
        assertTrue(bind.body, bind.body.contains("\"amy2\"") && bind.body.contains("\"secret1\"") && bind.body.contains("username"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("amy2", AppContext.userManager.account.username);
    }
}
