package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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

import backend.BackendServer;

/**
 * Changing the password: the fields are checked in order (filled, 6 to 16 characters, the same
 * twice) before anything is sent; the change goes to the user service, and on success the saved
 * account keeps the new password. With an SMS code the old password is not asked for and the
 * password is reset by phone instead.
 */
@RunWith(RobolectricTestRunner.class)
public class UserChangePwdActivityTest {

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
        AppContext.session.profile.username = "teacher1";
        AppContext.accountManager.addUser("teacher1", "old123", "", "Teacher", null, 0);
    }

    @After
    public void tearDown() {
        AppContext.accountManager.delUser("teacher1");
        backend.stop();
    }

    private UserChangePwdActivity start(Intent intent) {
        return Robolectric.buildActivity(UserChangePwdActivity.class, intent).setup().get();
    }

    private void fill(Activity activity, String oldPwd, String pwd1, String pwd2) {
        ((EditText) activity.findViewById(R.id.user_change_pwd_oldpwd)).setText(oldPwd);
        ((EditText) activity.findViewById(R.id.user_change_pwd_newpwd)).setText(pwd1);
        ((EditText) activity.findViewById(R.id.user_confirm_newpwd)).setText(pwd2);
        activity.findViewById(R.id.user_change_pwd_confirm).performClick();
    }

    @Test
    public void changeIsSentAndTheSavedAccountKeepsTheNewPassword() throws Exception {
        UserChangePwdActivity activity = start(new Intent());
        fill(activity, "old123", "new1234", "new1234");
        waitFor(1);
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            idle();
        }

        BackendServer.Request request = backend.getRequests().stream().filter(r -> (r.method + " " + r.path).equals("PUT /u/user/ChangePassword")).findFirst().get();
        assertEquals("PUT /u/user/ChangePassword", request.method + " " + request.path);
        assertTrue(request.body, request.body.contains("new1234") && request.body.contains("old123"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("new1234", AppContext.accountManager.getUser("teacher1").password);
    }

    @Test
    public void badNewPasswordsSendNothing() throws Exception {
        UserChangePwdActivity activity = start(new Intent());
        fill(activity, "old123", "abc", "abc");
        assertNotNull(((EditText) activity.findViewById(R.id.user_change_pwd_newpwd)).getError());
        fill(activity, "old123", "new1234", "new12345");
        Thread.sleep(200);
        idle();

        assertEquals(0, backend.getRequests().size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withAnSmsCodeThePasswordIsResetByPhone() throws Exception {
        Intent intent = new Intent().putExtra("isNoteVerifition", true).putExtra("phone", "13800138000").putExtra("smsCode", "2468");
        UserChangePwdActivity activity = start(intent);
        fill(activity, "", "new1234", "new1234");
        waitFor(1);

        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.equals("/u/user/Password")).findFirst().get();
        assertEquals("/u/user/Password", request.path);
        assertTrue(request.body, request.body.contains("13800138000") && request.body.contains("2468") && request.body.contains("new1234"));
    }

    private void waitFor(int requests) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (backend.getRequests().size() < requests && System.currentTimeMillis() < end) {
            idle();
        }
        assertTrue(backend.getRequests().size() >= requests);
        idle();
    }

    private void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
