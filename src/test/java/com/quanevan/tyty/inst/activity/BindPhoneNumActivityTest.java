package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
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
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * Binding a mobile number: the code is sent, checked, and the number is bound on the user
 * service; a code the server refuses binds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneNumActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private BindPhoneNumActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.initGlobal(app);
        GlobalConfig.urls.UserServiceBaseUrl = "http://" + backend.getAddress() + "/u";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        activity = Robolectric.buildActivity(BindPhoneNumActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void sendsCodeThenBindsAndReturnsTheNumber() throws Exception {
        ((EditText) activity.findViewById(R.id.input_bind_mobile)).setText(" 13800138000 ");
        activity.findViewById(R.id.get_verify_code_btn).performClick();
        waitFor(1);
        ((EditText) activity.findViewById(R.id.input_bind_verify_code)).setText("2468");
        activity.findViewById(R.id.confirm_mobile_num).performClick();
        waitFor(3);
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            idle();
        }

        List<String> paths = paths();
        assertEquals("POST /u/user/SMS", paths.get(0));
        assertTrue(backend.getRequests().get(0).body.contains("13800138000"));
        assertEquals("GET /u/user/SMS/Verify/13800138000/bind/2468", paths.get(1));
        assertEquals("POST /u/user/Mobile/Bind", paths.get(2));
        assertTrue(backend.getRequests().get(2).body.contains("2468"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13800138000", shadowOf(activity).getResultIntent().getStringExtra("mobile"));
    }

    @Test
    public void refusedCodeBindsNothing() throws Exception {
        write("u/user/SMS/Verify.json", "{\"code\":500,\"message\":\"wrong code\"}");
        ((EditText) activity.findViewById(R.id.input_bind_mobile)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.input_bind_verify_code)).setText("0000");
        activity.findViewById(R.id.confirm_mobile_num).performClick();
        waitFor(1);
        for (int i = 0; i < 20; i++) {
            idle();
        }

        assertEquals(1, backend.getRequests().size());
        assertFalse(activity.isFinishing());
    }

    private List<String> paths() {
        List<String> out = new ArrayList<>();
        for (BackendServer.Request r : backend.getRequests()) {
            out.add(r.method + " " + r.path);
        }
        return out;
    }

    private void waitFor(int requests) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (backend.getRequests().size() < requests && System.currentTimeMillis() < end) {
            idle();
        }
        assertTrue("requests: " + paths(), backend.getRequests().size() >= requests);
        idle();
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
