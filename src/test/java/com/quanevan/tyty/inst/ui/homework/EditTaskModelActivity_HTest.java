package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

/** The pad's template editor hosts the plan page for a plan template and saves its new title, closing with it. */
@RunWith(RobolectricTestRunner.class)
public class EditTaskModelActivity_HTest {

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
    public void savesThePlanTemplate() throws Exception {
        SWorkcell workcell = new SWorkcell();
        workcell.workcellId = "w1";
        workcell.title = "Reading";
        workcell.workcellType = eWorkcellType.plan;
        workcell.taskSettingsCount = 2;
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        EditTaskModelActivity_H.start(caller, workcell, false, null, false, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        EditTaskModelActivity_H activity = Robolectric.buildActivity(EditTaskModelActivity_H.class, started).setup().get();

        EditText title = activity.findViewById(R.id.et_plan_title);
        assertEquals("Reading", title.getText().toString());
        title.setText("Daily reading");
        findByText(activity.getWindow().getDecorView(), activity.getString(R.string.button_b_cun)).performClick();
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

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
