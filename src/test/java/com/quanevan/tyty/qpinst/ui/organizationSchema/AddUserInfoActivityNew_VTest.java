package com.quanevan.tyty.qpinst.ui.organizationSchema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.ActivityStack;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/** Adding a user by phone number: a number nobody has yet gets a new account with the name typed, and the form closes with the applicant. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class AddUserInfoActivityNew_VTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "user/user.POST.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"token\":\"t\",\"user\":{\"userId\":\"u9\",\"username\":\"13800000001\"}}".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        // the plugin's toasts fall back on its activity stack, which the app's start sets up
        if (CommonGlobal.sInst.activityStack == null) CommonGlobal.sInst.activityStack = new ActivityStack();
        if (CommonGlobal.sInst.appContext == null) CommonGlobal.sInst.appContext = app;
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.UserServiceBaseUrl = server + "user";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aNewNumberGetsAnAccountWithTheTypedName() throws Exception {
        AddUserInfoActivityNew_H activity = Robolectric.buildActivity(AddUserInfoActivityNew_H.class,
                new Intent(RuntimeEnvironment.getApplication(), AddUserInfoActivityNew_H.class)).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.status_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.email_rl).getVisibility());
        ((TextView) activity.findViewById(R.id.baseinfo_name)).setText("Amy");
        ((TextView) activity.findViewById(R.id.baseinfo_phone)).setText("13800000001");
        activity.findViewById(R.id.btn_done).performClick();

        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        BackendServer.Request register = null;
        for (BackendServer.Request request : backend.getRequests()) {
            if (request.path.equals("/user/user/") || request.path.equals("/user/user")) register = request;
        }
        assertNotNull(backend.getRequests().toString(), register);
        assertTrue(register.body, register.body.contains("Amy") && register.body.contains("13800000001"));
    }
}
