package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.eTaskType;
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

/** The pad's task editor groups the workcell's tasks by type; picking a type narrows the list to it. */
@RunWith(RobolectricTestRunner.class)
public class EditTaskActivity_HTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), "social/workcell/w1.GET.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"code\":0,\"workcell\":{\"workcellId\":\"w1\",\"title\":\"Reading\",\"workcellType\":\"plan\",\"days\":1,"
                + "\"taskSettingsCount\":3,\"taskSettings\":[{\"id\":\"s1\",\"taskTitle\":\"Listen to unit 1\",\"taskType\":\"listen\"},"
                + "{\"id\":\"s2\",\"taskTitle\":\"Read unit 1\",\"taskType\":\"read\"},"
                + "{\"id\":\"s3\",\"taskTitle\":\"Read unit 2\",\"taskType\":\"read\"}]}}").getBytes(StandardCharsets.UTF_8));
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
    public void groupsTheTasksByType() throws Exception {
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        EditTaskActivity_H.startForWorkcell(caller, eWorkcellType.plan, "w1", "Reading", false, true, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        EditTaskActivity_H activity = Robolectric.buildActivity(EditTaskActivity_H.class, started).setup().get();

        RecyclerView types = activity.findViewById(R.id.activity_edit_task_category_rv);
        RecyclerView tasks = activity.findViewById(R.id.activity_edit_task_rv);
        long end = System.currentTimeMillis() + 10000;
        while ((types.getAdapter() == null || types.getAdapter().getItemCount() < 2) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, types.getAdapter().getItemCount());
        assertEquals(1, tasks.getAdapter().getItemCount());

        types.measure(0, 0);
        types.layout(0, 0, 300, 600);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tasks.getAdapter().getItemCount());
    }

    @Test
    public void opensOnTheRequestedTaskType() throws Exception {
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        EditTaskActivity_H.startForTaskType(caller, eTaskType.read, eWorkcellType.plan, "w1", "Reading", false, true, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        EditTaskActivity_H activity = Robolectric.buildActivity(EditTaskActivity_H.class, started).setup().get();

        RecyclerView types = activity.findViewById(R.id.activity_edit_task_category_rv);
        RecyclerView tasks = activity.findViewById(R.id.activity_edit_task_rv);
        long end = System.currentTimeMillis() + 10000;
        while ((types.getAdapter() == null || types.getAdapter().getItemCount() < 2) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, tasks.getAdapter().getItemCount());
    }
}
