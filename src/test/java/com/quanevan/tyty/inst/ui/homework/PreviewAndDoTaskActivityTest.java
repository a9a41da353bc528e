package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.SElement;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.task.DailyTask;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.CacheStore;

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
import java.util.Collections;

import backend.BackendServer;

/**
 * The task editor's preview of a plan lists the plan's tasks, loads the workcell and hands it to
 * the assignment overview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class PreviewAndDoTaskActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), "social/workcell/w1.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"code\":0,\"workcell\":{\"workcellId\":\"w1\",\"title\":\"Spring plan\",\"workcellType\":\"plan\",\"days\":3}}")
                .getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.profile.userId = "t1";
        AppContext.session.profile.role = eGroupRole.groupTeacher;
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
        CacheStore.getInstance().remove("DailyTask");
        backend.stop();
    }

    @Test
    public void listsThePlanTasksAndOpensTheAssignment() throws Exception {
        SElement element = new Gson().fromJson("{\"title\":\"Week 1\",\"workcellType\":\"plan\",\"task\":{\"taskId\":\"k1\","
                + "\"taskType\":\"read\",\"title\":\"Read the story\",\"lessonId\":\"l1\",\"cycle\":1}}", SElement.class);
        DailyTask tasks = new DailyTask();
        tasks.setElements(Collections.singletonList(element));
        CacheStore.getInstance().put("DailyTask", tasks);
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        WorkcellLauncher.openPlanWithId(caller, new GroupHolder(), true, "w1", "Spring plan", false);
        Intent started = shadowOf(caller).getNextStartedActivity();
        // The screen is not shown (the player title's marquee asks for every frame while it is in
        // a window); the list is laid out by hand.
        PreviewAndDoTaskActivity activity = Robolectric.buildActivity(PreviewAndDoTaskActivity.class, started).create().start().postCreate(null).resume().get();
        View root = activity.findViewById(android.R.id.content);
        waitFor(() -> row(root) != null && backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/workcell/w1")));

        assertEquals("Read the story", ((TextView) row(root).findViewById(R.id.task_title_view)).getText().toString());
        View assign = root.findViewById(R.id.iv_assign_work_plan);
        assertEquals(View.VISIBLE, assign.getVisibility());
        assign.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssignTaskOverviewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("activitiesPreview", false));
    }

    /** An AI task is not done from this screen: a tap on it says so. */
    @Test
    public void tappingAnAiTaskSaysItIsNotDoneHere() throws Exception {
        SElement element = new Gson().fromJson("{\"title\":\"Week 1\",\"workcellType\":\"plan\",\"task\":{\"taskId\":\"k2\","
                + "\"taskType\":\"chatProduction\",\"title\":\"Talk it over\",\"cycle\":1}}", SElement.class);
        DailyTask tasks = new DailyTask();
        tasks.setElements(Collections.singletonList(element));
        CacheStore.getInstance().put("DailyTask", tasks);
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        WorkcellLauncher.openPlanWithId(caller, new GroupHolder(), true, "w1", "Spring plan", false);
        Intent started = shadowOf(caller).getNextStartedActivity();
        PreviewAndDoTaskActivity activity = Robolectric.buildActivity(PreviewAndDoTaskActivity.class, started).create().start().postCreate(null).resume().get();
        View root = activity.findViewById(android.R.id.content);
        waitFor(() -> row(root) != null);

        y9.LoginChecker.canClick(Long.MIN_VALUE);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        row(root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        String text = toast == null ? null : toast.getView() != null ? texts(toast.getView()) : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        activity.finish();
        caller.finish();
        assertTrue(text, text != null && text.contains("AI tasks can't be done here"));
    }

    /** A done task's share area holds its icon and word, so a tap reaches it. */
    @Test
    public void aDoneTaskShowsItsShareAreaToTap() throws Exception {
        SElement element = new Gson().fromJson("{\"title\":\"Week 1\",\"workcellType\":\"plan\",\"taskStatus\":\"done\",\"task\":{\"taskId\":\"k3\","
                + "\"taskType\":\"read\",\"title\":\"Read the story\",\"lessonId\":\"l1\",\"cycle\":1}}", SElement.class);
        DailyTask tasks = new DailyTask();
        tasks.setElements(Collections.singletonList(element));
        CacheStore.getInstance().put("DailyTask", tasks);
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        WorkcellLauncher.openPlanWithId(caller, new GroupHolder(), true, "w1", "Spring plan", false);
        Intent started = shadowOf(caller).getNextStartedActivity();
        PreviewAndDoTaskActivity activity = Robolectric.buildActivity(PreviewAndDoTaskActivity.class, started).create().start().postCreate(null).resume().get();
        View root = activity.findViewById(android.R.id.content);
        waitFor(() -> row(root) != null);

        View share = row(root).findViewById(R.id.punch_card_share_layout);
        int width = share.getWidth(), height = share.getHeight();
        String word = texts(share).trim();
        activity.finish();
        caller.finish();
        assertEquals(View.VISIBLE, share.getVisibility());
        assertTrue("a tap can reach it", width > 0 && height > 0 && share.hasOnClickListeners());
        assertEquals("Share task", word);
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i))).append(' ');
            }
        }
        return all.toString();
    }

    private static View row(View root) {
        RecyclerView list = findList(root);
        if (list == null) {
            return null;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1200);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        return holder != null && holder.itemView.findViewById(R.id.task_title_view) != null ? holder.itemView : null;
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0 && view.getId() != R.id.activity_edit_task_category_rv) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
