package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.eWorkcellType;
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

/** The phone's plan template editor shows the template and saves its new title, closing with it. */
@RunWith(RobolectricTestRunner.class)
public class EditPlanTaskModelActivity_VTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), "social/workcell/w1.PUT.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), "{\"code\":0,\"workcell\":{\"workcellId\":\"w1\",\"title\":\"Daily reading\",\"taskSettingsCount\":2}}".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void savesTheNewTitle() throws Exception {
        SWorkcell workcell = new SWorkcell();
        workcell.workcellId = "w1";
        workcell.title = "Reading";
        workcell.workcellType = eWorkcellType.plan;
        workcell.taskSettingsCount = 2;
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        EditPlanTaskModelActivity_V.start(caller, GroupHolder.getInstance(), workcell, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        EditPlanTaskModelActivity_V activity = Robolectric.buildActivity(EditPlanTaskModelActivity_V.class, started).setup().get();

        EditText title = activity.findViewById(R.id.et_plan_title);
        assertEquals("Reading", title.getText().toString());
        assertEquals(activity.getString(R.string.format_plan_tasks, 2), ((TextView) activity.findViewById(R.id.tv_plan_tasks)).getText().toString());
        title.setText("Daily reading");
        ((android.view.ViewGroup) activity.findViewById(R.id.bottom_buttons)).getChildAt(0).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String body = backend.getRequests().stream().filter(r -> r.path.equals("/social/workcell/w1")).findFirst().get().body;
        assertTrue(body, body.contains("Daily reading"));
    }
}
