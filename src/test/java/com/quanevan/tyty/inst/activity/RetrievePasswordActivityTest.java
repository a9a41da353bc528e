package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
import java.util.Base64;

import backend.BackendServer;

/**
 * Password reset: the new password is asked for only after the server accepts the SMS code; two
 * different entries or a password outside 6..16 characters send nothing; a valid one is reset with
 * the phone and code, then logged in with the phone and the new password. A tap on back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private RetrievePasswordActivity activity;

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
        write("c/user/V3/Login.json", "{\"code\":500,\"message\":\"stop here\"}");
        activity = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void resetAsksForAVerifiedCodeAndTwoEqualValidPasswords() throws Exception {
        text(R.id.name_et, "13800138000");
        activity.findViewById(R.id.verification_btn).performClick();
        await("/c/user/userServer");

        activity.findViewById(R.id.conform_btn).performClick();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.retrieve_input_pwd_layout).getVisibility());

        text(R.id.code_et, "135790");
        activity.findViewById(R.id.conform_btn).performClick();
        await("/u/user/SMS/Verify/13800138000/password/135790");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.retrieve_input_pwd_layout).getVisibility());

        text(R.id.new_pwd, "secret1");
        text(R.id.new_pwd2, "secret2");
        activity.findViewById(R.id.conform_btn).performClick();
        text(R.id.new_pwd2, "abc");
        text(R.id.new_pwd, "abc");
        activity.findViewById(R.id.conform_btn).performClick();
        idle();
        assertFalse(requested("/u/user/Password"));

        text(R.id.new_pwd, "secret1");
        text(R.id.new_pwd2, "secret1");
        activity.findViewById(R.id.conform_btn).performClick();
        BackendServer.Request reset = await("/u/user/Password");
        assertTrue(reset.toString(), reset.body.contains("13800138000") && reset.body.contains("135790") && reset.body.contains("secret1"));
        BackendServer.Request login = await("/c/user/V3/Login");
        assertEquals(1, backend.getRequests().stream().filter(r -> r.path.startsWith("/u/user/Password")).count());
        String credentials = Base64.getEncoder().encodeToString("13800138000:secret1".getBytes(StandardCharsets.UTF_8)).replace("=", "");
        assertTrue(login.toString(), login.body.contains(credentials));
    }

    @Test
    public void thePhoneTheLoginScreenHandsOnFillsThePhoneField() {
        RetrievePasswordActivity.start(activity, "13800138000", false);
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        RetrievePasswordActivity opened = Robolectric.buildActivity(RetrievePasswordActivity.class, intent).setup().get();
        assertEquals("13800138000", ((EditText) opened.findViewById(R.id.name_et)).getText().toString());
    }

    @Test
    public void aTapOnBackClosesTheScreen() throws Exception {
        View back = activity.findViewById(R.id.return_btn);
        assertTrue(back.getWidth() > 0 && back.getHeight() > 0);
        int[] at = new int[2];
        back.getLocationInWindow(at);
        float x = at[0] + back.getWidth() / 2f, y = at[1] + back.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        // the frame the user sees (the back button keeps its tap area from its last draw)
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        assertTrue(activity.isFinishing());
    }

    private void text(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private BackendServer.Request await(String path) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !requested(path)) {
            idle();
        }
        for (int i = 0; i < 20; i++) {
            idle();
        }
        BackendServer.Request found = find(path);
        assertNotNull(path + " in " + backend.getRequests(), found);
        return found;
    }

    private boolean requested(String path) {
        return find(path) != null;
    }

    private BackendServer.Request find(String path) {
        for (BackendServer.Request r : backend.getRequests()) {
            if (r.path.startsWith(path)) {
                return r;
            }
        }
        return null;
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
