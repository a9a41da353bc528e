package com.quanevan.tyty.inst.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.InstExtendConfig;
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

import backend.BackendServer;
import resources.ResourceUtils2;

/**
 * Institution settings: a tapped switch sends the institution's changed setting (a "hide…" flag
 * negated) and the session keeps it once the server accepts; a refused change keeps the old
 * setting; the registration review row shows only while registration is open.
 */
@RunWith(RobolectricTestRunner.class)
public class InstitutionSettingActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private InstExtendConfig config;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.initGlobal(app);
        GlobalConfig.urls.centerUserBaseUrl = "http://" + backend.getAddress() + "/c";
        AppContext.session.institution.id = "i1";
        AppContext.session.institution.code = "c1";
        config = AppContext.session.institution.instExtendConfig;
        config.hideClassHours = true;
        config.hasOpenRegistration = false;
        config.hasOpenCodeRegistration = false;
    }

    @After
    public void tearDown() {
        backend.stop();
        // opening registration also sets the process-wide registration flags: later tests start with them off
        AppContext.openRegistration = AppContext.openCodeRegistration = false;
    }

    private View open() throws Exception {
        View root = Robolectric.buildActivity(InstitutionSettingActivity.class).setup().get().getWindow().getDecorView();
        idle();
        return root;
    }

    /** The switch of the row titled with the string, or null when no such row shows. */
    private static View switchOf(View view, int title) {
        if (view instanceof TextView && view.getId() == R.id.tv_title || view instanceof TextView && view.getId() == R.id.tv_sub_title) {
            if (ResourceUtils2.getString(title).equals(((TextView) view).getText().toString())) {
                return ((View) view.getParent()).findViewById(R.id.switch_enable_register);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = switchOf(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void tapAndWait(View root, int title) throws Exception {
        switchOf(root, title).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (backend.getRequests().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        for (int i = 0; i < 50; i++) {
            idle();
        }
    }

    private void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showingClassHoursClearsTheHideFlag() throws Exception {
        tapAndWait(open(), R.string.title_setting_show_class_hours);

        BackendServer.Request sent = backend.getRequests().stream().filter(r -> r.path.equals("/c/inst/updateExtendConfig")).findFirst().get();
        assertEquals("/c/inst/updateExtendConfig", sent.path);
        assertTrue(sent.body, sent.body.contains("\"hideClassHours\":false") && sent.body.contains("\"instId\":\"i1\""));
        assertFalse(config.hideClassHours);
    }

    @Test
    public void refusedChangeKeepsTheSetting() throws Exception {
        File refusal = new File(data.getRoot(), "c/inst/updateExtendConfig.json");
        refusal.getParentFile().mkdirs();
        Files.write(refusal.toPath(), "{\"code\":500,\"message\":\"no\"}".getBytes(StandardCharsets.UTF_8));
        tapAndWait(open(), R.string.title_setting_show_class_hours);

        assertEquals(1, backend.getRequests().size());
        assertTrue(config.hideClassHours);
    }

    @Test
    public void reviewRowShowsOnceRegistrationIsOpen() throws Exception {
        View root = open();
        assertNull(switchOf(root, R.string.title_setting_registration_review));

        tapAndWait(root, R.string.title_setting_open_registration);

        assertTrue(config.hasOpenRegistration);
        assertNotNull(switchOf(root, R.string.title_setting_registration_review));
    }
}
