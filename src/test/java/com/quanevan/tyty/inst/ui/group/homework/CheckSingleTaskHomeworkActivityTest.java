package com.quanevan.tyty.inst.ui.group.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.SElement;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.task.TaskElement;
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

/**
 * The check list of one class task lists the students' work with its status, and checking all
 * marks the share's works checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class CheckSingleTaskHomeworkActivityTest {

    private static final String TASK = "\"task\":{\"taskId\":\"k1\",\"taskType\":\"record\",\"title\":\"Record the story\",\"lessonId\":\"l1\"}";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), "social/share/Assignments/sh1.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"code\":0,\"endDate\":\"2099-01-01\",\"assignments\":[{\"assignmentId\":\"a1\","
                + "\"toUser\":{\"userId\":\"s1\",\"nickname\":\"Amy\"},\"elements\":[{\"taskStatus\":\"done\"," + TASK + "}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.profile.userId = "t1";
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
    public void listsTheStudentsWorkAndChecksAll() throws Exception {
        SElement element = new Gson().fromJson("{\"title\":\"Week 1\",\"workcellType\":\"plan\",\"workcellShareSettingId\":\"sh1\","
                + "\"answerNum\":1,\"answerTotal\":2," + TASK + "}", SElement.class);
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CheckSingleTaskHomeworkActivity.start(caller, new TaskElement(element, "a1"), "t1", "g1", null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        CheckSingleTaskHomeworkActivity activity = Robolectric.buildActivity(CheckSingleTaskHomeworkActivity.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_homework);
        waitFor(() -> row(list) != null);

        View row = row(list);
        assertEquals("Amy", ((TextView) row.findViewById(R.id.item_student_name)).getText().toString());
        assertEquals(activity.getString(R.string.description_djc), ((TextView) row.findViewById(R.id.item_homework_state)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_commit_num)).getText().toString());
        String query = backend.getRequests().stream().filter(r -> r.path.equals("/social/share/Assignments/sh1")).findFirst().get().query;
        assertTrue(query, query.contains("status=all") && query.contains("groupId=g1"));

        activity.findViewById(R.id.all_yjjc).performClick();
        waitFor(() -> backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/share/Assignments/sh1/Check")));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/share/Assignments/sh1/Check")));
    }

    private static View row(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 800);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        return holder != null ? holder.itemView : null;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
