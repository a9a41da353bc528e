package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eGroupRole;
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

/**
 * The portrait task details show the signed-in member's progress in the task, and the project
 * details open the member's statistics: the tasks of the day with their status.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailStatisticsTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), "social/share/content/preview.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"code\":0,\"assignments\":["
                + "{\"assignmentId\":\"a1\",\"date\":\"2026-12-02 08:00:00\",\"done\":\"1\",\"total\":\"3\",\"toUser\":{\"userId\":\"u1\",\"nickname\":\"Amy\"},"
                + "\"elements\":[{\"taskTitle\":\"Listen\",\"title\":\"Unit 1\",\"taskStatus\":\"done\",\"task\":{\"taskType\":\"listen\"}},"
                + "{\"taskTitle\":\"Read\",\"title\":\"Unit 1\",\"task\":{\"taskType\":\"read\"}},"
                + "{\"taskTitle\":\"Read again\",\"title\":\"Unit 2\",\"task\":{\"taskType\":\"read\"}}]},"
                + "{\"assignmentId\":\"a2\",\"date\":\"2026-12-02 08:00:00\",\"done\":\"2\",\"total\":\"2\",\"toUser\":{\"userId\":\"u8\",\"nickname\":\"Ben\"}}]}")
                .getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.profile.userId = "u1";
        AppContext.session.profile.role = eGroupRole.groupMember;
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
    public void taskDetailsShowTheMembersProgress() throws Exception {
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TaskDetailActivity_V.launchWithParams(caller, eWorkcellType.plan, "Reading", "s1", "", "t1", "2026-12-02", "", "", "", "", false);
        Intent started = shadowOf(caller).getNextStartedActivity();
        TaskDetailActivity_V activity = Robolectric.buildActivity(TaskDetailActivity_V.class, started).setup().get();
        TextView percent = activity.findViewById(R.id.tv_complete_percent);
        waitFor(() -> "33%".equals(percent.getText().toString()));

        assertEquals("33%", percent.getText().toString());
    }

    @Test
    public void theStatisticsIconOpensTheMembersTasksOfTheDay() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailProjectActivity_V.class);
        IntentUtils.putExtraObject(intent, new TaskDetailActivity_H.TaskDetailArgs(eWorkcellType.plan, "Reading", "s1", "2026-12-02", "", ""));
        TaskDetailProjectActivity_V activity = Robolectric.buildActivity(TaskDetailProjectActivity_V.class, intent).setup().get();
        TextView percent = activity.findViewById(R.id.tv_complete_percent);
        waitFor(() -> "33%".equals(percent.getText().toString()));

        ViewGroup titles = activity.findViewById(R.id.header_base_title_container);
        titles.getChildAt(titles.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(DataStatisticsTaskDetailStudentDialogFragment.class.getName());
        assertNotNull(dialog);
        RecyclerView list = dialog.getView().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        // The header row, then the member's three tasks.
        assertEquals(4, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Listen", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(activity.getString(R.string.description_ywc), ((TextView) first.findViewById(R.id.tv_task_status)).getText().toString());
        View second = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(activity.getString(R.string.description_wwc), ((TextView) second.findViewById(R.id.tv_task_status)).getText().toString());
    }

    @Test
    public void withoutATotalTheProgressCountsTheMembersTasks() throws Exception {
        Files.write(new File(data.getRoot(), "social/share/content/preview.json").toPath(), ("{\"code\":0,\"assignments\":["
                + "{\"assignmentId\":\"a1\",\"date\":\"2026-12-02 08:00:00\",\"done\":\"1\",\"total\":\"0\",\"toUser\":{\"userId\":\"u1\",\"nickname\":\"Amy\"},"
                + "\"elements\":[{\"taskTitle\":\"Listen\",\"title\":\"Unit 1\",\"taskStatus\":\"done\",\"task\":{\"taskType\":\"listen\"}},"
                + "{\"taskTitle\":\"Read\",\"title\":\"Unit 1\",\"task\":{\"taskType\":\"read\"}},"
                + "{\"taskTitle\":\"Read again\",\"title\":\"Unit 2\",\"task\":{\"taskType\":\"read\"}}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TaskDetailActivity_V.launchWithParams(caller, eWorkcellType.plan, "Reading", "s1", "", "t1", "2026-12-02", "", "", "", "", false);
        Intent started = shadowOf(caller).getNextStartedActivity();
        TaskDetailActivity_V activity = Robolectric.buildActivity(TaskDetailActivity_V.class, started).setup().get();
        TextView num = activity.findViewById(R.id.tv_complete_num);
        waitFor(() -> num.getText().toString().contains("3"));

        assertEquals("33%", ((TextView) activity.findViewById(R.id.tv_complete_percent)).getText().toString());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
