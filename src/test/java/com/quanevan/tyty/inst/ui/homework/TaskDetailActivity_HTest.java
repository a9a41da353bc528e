package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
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
import java.time.Duration;

import backend.BackendServer;

/** A serial task's homework for one day, under the week calendar, limited to the named member. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivity_HTest {

    private static final String CONTENT = "social/share/content/preview";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), CONTENT + ".json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"code\":0,\"assignments\":["
                + "{\"assignmentId\":\"a1\",\"date\":\"2026-12-02 08:00:00\",\"title\":\"Read lesson 1\",\"toUser\":{\"userId\":\"u7\",\"nickname\":\"Amy\"}},"
                + "{\"assignmentId\":\"a2\",\"date\":\"2026-12-02 08:00:00\",\"title\":\"Read lesson 1\",\"toUser\":{\"userId\":\"u8\",\"nickname\":\"Ben\"}},"
                + "{\"assignmentId\":\"a3\",\"date\":\"2026-12-03 08:00:00\",\"title\":\"Read lesson 2\",\"toUser\":{\"userId\":\"u7\",\"nickname\":\"Amy\"}}]}")
                .getBytes(StandardCharsets.UTF_8));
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
    public void listsTheMembersHomeworkOfTheDayAndAsksForTheWeeksTaskDays() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity_H.class);
        intent.putExtra("kisSpecifyUser", true);
        IntentUtils.putExtraObject(intent, new TaskDetailActivity_H.TaskDetailArgs(eWorkcellType.serial, "Reading", "s1", "2026-12-02", "u7"));
        TaskDetailActivity_H activity = Robolectric.buildActivity(TaskDetailActivity_H.class, intent).setup().get();
        ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        // the content is asked for twice before the week's task days
        waitFor(() -> list.getAdapter().getCount() >= 1
                && backend.getRequests().stream().anyMatch(request -> request.path.endsWith("/share/UserTaskDates")));

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Amy  Read lesson 1", list.getAdapter().getItem(0));
        boolean askedDates = false;
        for (BackendServer.Request request : backend.getRequests()) {
            if (request.path.endsWith("/share/UserTaskDates")) {
                askedDates = request.query != null && request.query.contains("shareId=s1") && request.query.contains("startDate=");
            }
        }
        assertTrue(askedDates);
    }

    @Test
    public void aPlanTaskListsEveryMembersHomework() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity_H.class);
        IntentUtils.putExtraObject(intent, new TaskDetailActivity_H.TaskDetailArgs(eWorkcellType.plan, "Reading", "s1", null, null));
        TaskDetailActivity_H activity = Robolectric.buildActivity(TaskDetailActivity_H.class, intent).setup().get();
        ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        waitFor(() -> list.getAdapter().getCount() >= 3);

        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Ben  Read lesson 1", list.getAdapter().getItem(1));
        assertEquals("/" + CONTENT, backend.getRequests().get(0).path);
    }

    @Test
    public void theWeekArrowsShowAndAskForTheWeekAfterAndTheWeekBefore() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity_H.class);
        IntentUtils.putExtraObject(intent, new TaskDetailActivity_H.TaskDetailArgs(eWorkcellType.serial, "Reading", "s1", "2026-12-17", "u7"));
        TaskDetailActivity_H activity = Robolectric.buildActivity(TaskDetailActivity_H.class, intent).setup().get();

        activity.findViewById(R.id.homeworklist_next_week_btn).performClick();
        assertEquals("12/20-12/26 startDate=2026-12-20&endDate=2026-12-26", shownAndAskedWeek(activity, 2));
        activity.findViewById(R.id.homeworklist_lastweek_btn).performClick();
        assertEquals("12/13-12/19 startDate=2026-12-13&endDate=2026-12-19", shownAndAskedWeek(activity, 3));
    }

    /** The shown week's first and last day, then the dates of the last task-day request. */
    private String shownAndAskedWeek(TaskDetailActivity_H activity, int asked) throws InterruptedException {
        waitFor(() -> backend.getRequests().stream().filter(request -> request.path.endsWith("/share/UserTaskDates")).count() >= asked);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup calendar = activity.findViewById(R.id.homeworklist_calendar_view);
        ViewGroup week = (ViewGroup) calendar.getChildAt(calendar.getChildCount() - 1);
        String query = backend.getRequests().stream().filter(request -> request.path.endsWith("/share/UserTaskDates"))
                .reduce((first, second) -> second).get().query;
        return ((TextView) week.getChildAt(0).findViewById(R.id.item_day_tv)).getText() + "-"
                + ((TextView) week.getChildAt(6).findViewById(R.id.item_day_tv)).getText() + " "
                + query.substring(query.indexOf("startDate="), query.indexOf("endDate=") + 18);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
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
        shadowOf(Looper.getMainLooper()).idle();
    }
}
