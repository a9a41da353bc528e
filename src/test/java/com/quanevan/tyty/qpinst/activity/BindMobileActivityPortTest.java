package com.quanevan.tyty.qpinst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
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
import state.BooksItemHolder;

/**
 * The portrait mobile binding: a number whose code was sent less than a minute ago goes straight
 * to the portrait code entry without a new SMS.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class BindMobileActivityPortTest {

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
    }

    @After
    public void tearDown() {
        BooksItemHolder.getState().bindPhone = null;
        BooksItemHolder.getState().expireTime = 0;
        backend.stop();
    }

    @Test
    public void aCodeSentWithinAMinuteIsReused() throws Exception {
        BooksItemHolder.getState().bindPhone = "13800138000";
        BooksItemHolder.getState().expireTime = System.currentTimeMillis() + 30000;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindMobileActivityPort.class).putExtra("userName", "amy");
        BindMobileActivityPort activity = Robolectric.buildActivity(BindMobileActivityPort.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.input_mobile)).setText("13800138000");
        activity.findViewById(R.id.cfb_get_verification_code).performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInputVerificationActivityPort.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra("phone"));
        assertTrue(backend.getRequests().stream().noneMatch(r -> r.path.startsWith("/u/user/SMS")));
    }
}
