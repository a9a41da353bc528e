package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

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

import backend.BackendServer;
import util.SmsCooldownStore;

/**
 * Changing the password from the profile by SMS: opening the screen sends the password code to
 * the bound mobile, and an accepted code opens the password change with the phone and code.
 */
@RunWith(RobolectricTestRunner.class)
public class UserNoteVerificationActivityTest {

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
        SmsCooldownStore.getInstance().state = 0;
    }

    @After
    public void tearDown() {
        SmsCooldownStore.getInstance().state = 0;
        backend.stop();
    }

    @Test
    public void sendsTheCodeAndAnAcceptedCodeOpensThePasswordChange() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserNoteVerificationActivity.class).putExtra("mobile", "13800138000");
        UserNoteVerificationActivity activity = Robolectric.buildActivity(UserNoteVerificationActivity.class, intent).setup().get();
        assertEquals("138 **** 8000", ((TextView) activity.findViewById(R.id.tv_mobile)).getText().toString());
        await("/u/user/SMS");
        BackendServer.Request sms = backend.getRequests().stream().filter(r -> r.path.equals("/u/user/SMS")).findFirst().get();
        assertTrue(sms.body, sms.body.contains("13800138000") && sms.body.contains("password"));

        ((EditText) activity.findViewById(R.id.split_edit_text)).setText("246810");
        await("/u/user/SMS/Verify/13800138000/password/246810");
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && shadowOf(activity).peekNextStartedActivity() == null) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserChangePwdActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isNoteVerifition", false));
        assertEquals("13800138000", next.getStringExtra("phone"));
        assertEquals("246810", next.getStringExtra("smsCode"));
    }

    private void await(String path) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && backend.getRequests().stream().noneMatch(r -> r.path.equals(path))) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(path + " in " + backend.getRequests(), backend.getRequests().stream().anyMatch(r -> r.path.equals(path)));
    }
}
