package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * Sign-up with an invitation code (the router's CODE_REGISTER screen): a known code opens the
 * sign-up form; an unknown one leaves the code entry showing.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistWithRedcodeActivityTest {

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
        GlobalConfig.urls.SocialServiceBaseUrl = "http://" + backend.getAddress() + "/s";
        File file = new File(data.getRoot(), "s/RegCode/K42.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"regCode\":{\"code\":\"K42\",\"server\":{\"domain\":\"" + backend.getAddress()
                + "\"}}}").getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private RegistWithRedcodeActivity enter(String code) throws Exception {
        Class<? extends android.app.Activity> screen = AppContext.activityRouter.getRegisterActivityClass(true).asSubclass(android.app.Activity.class);
        RegistWithRedcodeActivity activity = (RegistWithRedcodeActivity) Robolectric.buildActivity(screen).setup().get();
        ((EditText) activity.findViewById(R.id.redcode_edit)).setText(code);
        activity.findViewById(R.id.redcode_button).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && backend.getRequests().stream().noneMatch(r -> r.path.contains("/RegCode/"))) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aKnownCodeOpensTheSignUpForm() throws Exception {
        RegistWithRedcodeActivity activity = enter("K42");
        long end = System.currentTimeMillis() + 10000;
        while (activity.findViewById(R.id.user_regist_layout).getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(backend.getRequests().stream().filter(r -> r.path.endsWith("/RegCode/K42")).findFirst().orElse(null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_regist_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.user_input_redcode_layout).getVisibility());
    }

    @Test
    public void anUnknownCodeKeepsTheCodeEntry() throws Exception {
        RegistWithRedcodeActivity activity = enter("Z00");

        assertEquals(View.GONE, activity.findViewById(R.id.user_regist_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_input_redcode_layout).getVisibility());
    }
}
