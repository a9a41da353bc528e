package com.quanevan.tyty.qpinst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.UserLoginNoteVerificationActivity;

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
 * Portrait phone login, as the portrait password login's SMS link opens it: a number with a server
 * goes on to the portrait code entry screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class UserLoginNoteVerificationActivityPortTest {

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
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private UserLoginNoteVerificationActivity enter(String phone) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLoginNoteVerificationActivityPort.class).putExtra("login_action_key", "");
        UserLoginNoteVerificationActivity activity = Robolectric.buildActivity(UserLoginNoteVerificationActivityPort.class, intent).setup().get();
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
    public void aKnownNumberOpensThePortraitCodeEntry() throws Exception {
        UserLoginNoteVerificationActivity activity = enter("13800138000");

        assertNotNull(find("/c/user/userServer/13800138000"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInputVerificationActivityPort.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra("phone"));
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
