package com.quanevan.tyty.qpinst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * Portrait password reset, as the portrait login's forgot-password link opens it: the SMS code is
 * checked on the user service and the new-password form shows once it is accepted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class RetrievePasswordPortActivityTest {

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
        GlobalConfig.urls.UserServiceBaseUrl = "http://" + backend.getAddress() + "/u";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void anAcceptedCodeShowsTheNewPasswordForm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RetrievePasswordPortActivity.class).putExtra("phone", "13800138000");
        RetrievePasswordPortActivity activity = Robolectric.buildActivity(RetrievePasswordPortActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.name_et)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.code_et)).setText("135790");
        activity.findViewById(R.id.conform_btn).performClick();

        String path = "/u/user/SMS/Verify/13800138000/password/135790";
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && backend.getRequests().stream().noneMatch(r -> r.path.startsWith(path))) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        while (System.currentTimeMillis() < end && activity.findViewById(R.id.retrieve_input_pwd_layout).getVisibility() != View.VISIBLE) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(backend.getRequests().toString(), backend.getRequests().stream().anyMatch(r -> r.path.startsWith(path)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.retrieve_input_pwd_layout).getVisibility());
    }
}
