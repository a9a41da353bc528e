package com.quanevan.tyty.qpinst.activity;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/** The portrait sign-up with an invitation code (the router's CODE_REGISTER_PORT): a known code opens the sign-up form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class RegistWithRedcodePortActivityTest {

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

    @Test
    public void theRouterOpensThePortraitFormAndAKnownCodeOpensTheSignUp() throws Exception {
        Class<? extends android.app.Activity> screen = AppContext.activityRouter.getRegisterActivityClass(false).asSubclass(android.app.Activity.class);
        assertEquals(RegistWithRedcodePortActivity.class, screen);
        RegistWithRedcodePortActivity activity = (RegistWithRedcodePortActivity) Robolectric.buildActivity(screen).setup().get();
        ((EditText) activity.findViewById(R.id.redcode_edit)).setText("K42");
        activity.findViewById(R.id.redcode_button).performClick();
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && activity.findViewById(R.id.user_regist_layout).getVisibility() != View.VISIBLE) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_regist_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.user_input_redcode_layout).getVisibility());
    }
}
