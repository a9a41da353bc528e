package com.quanevan.tyty.qpinst.activity;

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
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * The phone app's bind screen, on its portrait form: a forced bind ignores the back key, and the
 * number is verified, bound on the user service and handed back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class BindPhoneNumPortActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.setStartupValue(true);
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.initGlobal(app);
        GlobalConfig.urls.UserServiceBaseUrl = "http://" + backend.getAddress() + "/u";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        AppContext.setStartupValue(false);
        backend.stop();
    }

    @Test
    public void aForcedBindVerifiesAndReturnsTheNumber() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneNumPortActivity.class)
                .putExtra(".bindCoerce", true);
        BindPhoneNumPortActivity activity = Robolectric.buildActivity(BindPhoneNumPortActivity.class, intent).setup().get();
        assertNotNull(activity.findViewById(R.id.input_bind_mobile));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.input_bind_mobile)).setText("13900139000");
        ((EditText) activity.findViewById(R.id.input_bind_verify_code)).setText("1357");
        activity.findViewById(R.id.confirm_mobile_num).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13900139000", shadowOf(activity).getResultIntent().getStringExtra("mobile"));
        BackendServer.Request bind = null;
        for (BackendServer.Request request : backend.getRequests()) {
            if ("POST".equals(request.method) && request.path.equals("/u/user/Mobile/Bind")) bind = request;
        }
        assertNotNull(bind);
        assertTrue(bind.body, bind.body.contains("13900139000") && bind.body.contains("1357"));
    }
}
