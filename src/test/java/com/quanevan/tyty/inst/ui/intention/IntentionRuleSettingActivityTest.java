package com.quanevan.tyty.inst.ui.intention;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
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
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The clue rules are shown as the institution keeps them, and the edited rules are sent back on
 * confirm, closing the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentionRuleSettingActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "c/inst/getSalesRules.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"configs\":{\"publicPondSwitch\":\"y\",\"changeDays\":\"7\",\"followDays\":\"3\"}}".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.centerUserBaseUrl = server + "c";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theEditedRulesAreSaved() throws Exception {
        IntentionRuleSettingActivity activity = Robolectric.buildActivity(IntentionRuleSettingActivity.class).setup().get();
        List<EditText> edits = new ArrayList<>();
        List<Switch> switches = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        while ((edits.isEmpty() || edits.get(0).getText().length() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            edits.clear();
            switches.clear();
            collect(activity.getWindow().getDecorView(), edits, switches);
        }
        assertTrue(switches.get(0).isChecked());
        assertTrue("7".contentEquals(edits.get(0).getText()));

        edits.get(1).setText("5");
        findByText(activity.getWindow().getDecorView(), activity.getString(R.string.button_q_ding)).performClick();
        end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        BackendServer.Request request = null;
        for (BackendServer.Request sent : backend.getRequests()) {
            if (sent.path.equals("/c/inst/updateSalesRule")) request = sent;
        }
        assertNotNull(backend.getRequests().toString(), request);
        assertTrue(request.body, request.body.contains("\"followDays\":\"5\"") && request.body.contains("\"publicPondSwitch\":\"y\"")
                && request.body.contains("\"changeDays\":\"7\""));
        assertTrue(activity.isFinishing());
    }

    private static void collect(View view, List<EditText> edits, List<Switch> switches) {
        if (view instanceof EditText) edits.add((EditText) view);
        if (view instanceof Switch) switches.add((Switch) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), edits, switches);
            }
        }
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
