package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Joining a class by its invitation code: the code goes to the server in the request path; an empty code is
 * refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassCodeActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "u1";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theCodeIsSentInThePath() throws Exception {
        ClassCodeActivity activity = Robolectric.buildActivity(ClassCodeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.redcode_edit)).setText("AB12");
        activity.findViewById(R.id.redcode_button).performClick();

        long end = System.currentTimeMillis() + 10000;
        while (backend.getRequests().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.endsWith("/Groups/Join/AB12")).findFirst().get();
        assertEquals("POST", request.method);
        assertTrue(request.path, request.path.endsWith("/Groups/Join/AB12"));
    }

    @Test
    public void anEmptyCodeIsRefused() {
        ClassCodeActivity activity = Robolectric.buildActivity(ClassCodeActivity.class).setup().get();
        activity.findViewById(R.id.redcode_button).performClick();

        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text_toast);
        assertEquals(activity.getString(R.string.message_bjyqmbnwk), toast.getText().toString());
        assertTrue(backend.getRequests().isEmpty());
        assertFalse(activity.isFinishing());
    }
}
