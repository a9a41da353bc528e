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
import com.quanevan.service.media.model.eTaskType;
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

/**
 * The pad card-by-hand editor opens from the assignment overview's call on the workcell's days,
 * loads the first day's tasks and lists them under their units.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateCardByHandActivityNew_HTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("social/workcell/w1/Days.json", "{\"code\":0,\"days\":[1,2]}");
        write("social/workcell/w1/Assignments.json", "{\"code\":0,\"assignments\":[{\"assignmentId\":\"a1\",\"elements\":["
                + "{\"title\":\"Unit 1\",\"task\":{\"taskId\":\"t1\",\"title\":\"Read unit 1\",\"taskType\":\"read\",\"cycle\":2}},"
                + "{\"title\":\"Unit 1\",\"task\":{\"taskId\":\"t2\",\"title\":\"Listen to unit 1\",\"taskType\":\"listen\"}},"
                + "{\"title\":\"Unit 2\",\"task\":{\"taskId\":\"t3\",\"title\":\"Read unit 2\",\"taskType\":\"read\"}}]}]}");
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

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsTheFirstDaysTasks() throws Exception {
        SWorkcell workcell = new SWorkcell();
        workcell.workcellId = "w1";
        workcell.title = "Reading";
        workcell.workcellType = eWorkcellType.serial;
        workcell.duration = 2;
        workcell.validDays = 2;
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CreateCardByHandActivityNew_H.startCreateCard(caller, null, workcell, eTaskType.all, 1, false, null, null);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(caller).getNextStartedActivity()) != null);
        CreateCardByHandActivityNew_H activity = Robolectric.buildActivity(CreateCardByHandActivityNew_H.class, started[0]).setup().get();

        RecyclerView tasks = activity.findViewById(R.id.lessonlist_lessons_view);
        waitFor(() -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() == 5);
        // The tasks come under their unit's header: Unit 1 (two tasks), Unit 2 (one).
        java.util.List<?> entries = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) tasks.getAdapter()).getData();
        assertEquals(5, entries.size());
        assertEquals("Unit 1", ((com.quanevan.tyty.inst.ui.homework.model.TaskSettingEntry) entries.get(0)).header);
        assertEquals("Unit 2", ((com.quanevan.tyty.inst.ui.homework.model.TaskSettingEntry) entries.get(3)).header);
        assertEquals(eTaskType.listen, ((com.quanevan.tyty.inst.ui.homework.model.TaskSettingEntry) entries.get(2)).t.taskType);
        assertEquals(eTaskType.read, ((com.quanevan.tyty.inst.ui.homework.model.TaskSettingEntry) entries.get(4)).t.taskType);
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/workcell/w1/Assignments") && r.query != null && r.query.contains("dayIndex=1")));
    }
}
