package com.quanevan.tyty.inst.ui.intention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SIntendUser;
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

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * A prospective student's record fills the form, and confirming it makes the student formal with
 * the account name typed, closing the screen with result 1.
 */
@RunWith(RobolectricTestRunner.class)
public class FormalizationActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theStudentIsMadeFormal() throws Exception {
        SIntendUser user = new SIntendUser();
        user.id = "i1";
        user.studentName = "Amy";
        user.phone = "5550100";
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FormalizationActivity.start(caller, user, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        FormalizationActivity activity = Robolectric.buildActivity(FormalizationActivity.class, started).setup().get();
        List<EditText> edits = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), edits);
        assertEquals("Amy", edits.get(1).getText().toString());

        edits.get(0).setText("amy01");
        findByText(activity.getWindow().getDecorView(), activity.getString(R.string.description_z_zheng), true).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        BackendServer.Request request = null;
        for (BackendServer.Request sent : backend.getRequests()) {
            if (sent.method.equals("POST") && sent.path.equals("/social/services/rest/intendUser/Formalize")) request = sent;
        }
        assertNotNull(backend.getRequests().toString(), request);
        assertTrue(request.body, request.body.contains("\"intendedStudentId\":\"i1\"") && request.body.contains("amy01")
                && request.body.contains("5550100"));
        assertEquals(1, shadowOf(activity).getResultCode());
    }

    private static void collect(View view, List<EditText> edits) {
        if (view instanceof EditText) edits.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), edits);
            }
        }
    }

    private static View findByText(View view, String text, boolean button) {
        if (view instanceof android.widget.Button == button && view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text, button);
                if (found != null) return found;
            }
        }
        return null;
    }
}
