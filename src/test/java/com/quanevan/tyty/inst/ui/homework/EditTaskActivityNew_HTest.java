package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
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

/** The word plan's editor lists the workcell's tasks under their lesson; Done takes the loaded workcell to the fast assignment. */
@RunWith(RobolectricTestRunner.class)
public class EditTaskActivityNew_HTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), "social/workcell/w1.GET.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"code\":0,\"workcell\":{\"workcellId\":\"w1\",\"title\":\"Words\",\"workcellType\":\"plan\",\"days\":1,"
                + "\"taskSettingsCount\":2,\"taskSettings\":[{\"id\":\"s1\",\"taskTitle\":\"Listen to unit 1\",\"taskType\":\"listen\",\"mediaTitle\":\"Unit 1\"},"
                + "{\"id\":\"s2\",\"taskTitle\":\"Read unit 1\",\"taskType\":\"read\",\"mediaTitle\":\"Unit 1\"}]}}").getBytes(StandardCharsets.UTF_8));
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
    public void confirmTakesTheWorkcellToTheFastAssignment() throws Exception {
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        EditTaskActivityNew_H.startEditTask(caller, new GroupHolder(), eWorkcellType.plan, "w1", "Words", true, true, true);
        Intent started = shadowOf(caller).getNextStartedActivity();
        EditTaskActivityNew_H activity = Robolectric.buildActivity(EditTaskActivityNew_H.class, started).setup().get();

        RecyclerView tasks = activity.findViewById(R.id.activity_edit_task_rv);
        long end = System.currentTimeMillis() + 10000;
        while ((tasks.getAdapter() == null || tasks.getAdapter().getItemCount() < 3) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One header for the lesson, then its two tasks.
        assertEquals(3, tasks.getAdapter().getItemCount());

        activity.findViewById(R.id.btn_confirm).performClick();
        Intent assign = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssignTaskOverviewActivity.class.getName(), assign.getComponent().getClassName());
        assertTrue(assign.getBooleanExtra("isFastAssign", false));
        assertEquals("w1", IntentUtils.getObject(assign, SWorkcell.class).workcellId);
    }
}
