package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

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
 * Phone login: the number is looked up on the center service; a number with a server goes on to
 * the code entry screen, one without (or whose lookup fails) stays here. An invalid number asks
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginNoteVerificationActivityTest {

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
        write("c/user/userServer/13800138000.json", "{\"code\":0,\"servers\":[{\"domain\":\"school.example\",\"id\":\"s1\"}]}");
        write("c/user/userServer/13900139000.json", "{\"code\":0,\"servers\":[]}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private UserLoginNoteVerificationActivity enter(String phone) throws Exception {
        UserLoginNoteVerificationActivity activity = Robolectric.buildActivity(UserLoginNoteVerificationActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.login_checkbox)).setChecked(true);
        ((EditText) activity.findViewById(R.id.input_username_edittext)).setText(phone);
        activity.findViewById(R.id.login_btn).performClick();
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && find("/c/user/userServer/" + phone) == null) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void aKnownNumberOpensCodeEntry() throws Exception {
        UserLoginNoteVerificationActivity activity = enter("13800138000");

        assertNotNull(find("/c/user/userServer/13800138000"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("13800138000", next.getStringExtra("phone"));
    }

    @Test
    public void aNumberWithoutServerStaysHere() throws Exception {
        UserLoginNoteVerificationActivity activity = enter("13900139000");

        assertNotNull(find("/c/user/userServer/13900139000"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aLookupThatFailsStaysHere() throws Exception {
        GlobalConfig.urls.centerUserBaseUrl = "http://127.0.0.1:1/c";
        UserLoginNoteVerificationActivity activity = enter("13800138000");

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anInvalidNumberAsksNothing() throws Exception {
        UserLoginNoteVerificationActivity activity = enter("12345");

        assertNull(find("/c/user/userServer/12345"));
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
