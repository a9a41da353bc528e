package com.quanevan.tyty.inst.ui.group.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.CourseLessonDetailActivity_HTest;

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
import backend.Settle;

/** After a one-key check: the day's works are listed; submitting confirms their review for that day. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CourseLessonDetailActivity_HTest.ResultAtFinish.class)
public class OnKeyCheckWorkcellListActivityTest {

    private static final String SHARE = "social/services/rest/share/Assignments/s1";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), SHARE + "/Report.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"code\":0,\"userAssignmentReports\":["
                + "{\"nickname\":\"Amy\",\"userTotalTaskDoneCount\":\"2\",\"userTotalTaskCount\":\"3\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() throws Exception {
        Settle.untilQuiet(backend);
        backend.stop();
    }

    @Test
    public void submitConfirmsTheDaysReview() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnKeyCheckWorkcellListActivity.class)
                .putExtra("shareId", "s1").putExtra("date", "2024-03-01");
        OnKeyCheckWorkcellListActivity activity = Robolectric.buildActivity(OnKeyCheckWorkcellListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.workcell_check_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals("Amy: 2/3 done", list.getAdapter().getItem(0));
        assertTrue(backend.getRequests().get(0).query.contains("startDate=2024-03-01"));

        findText(activity.getWindow().getDecorView(), activity.getString(R.string.button_submit)).performClick();
        waitFor(activity::isFinishing);

        BackendServer.Request review = backend.getRequests().stream().filter(r -> r.path.endsWith("/Review/classic")).reduce((a, b) -> b).get();
        assertEquals("POST", review.method);
        assertEquals("/" + SHARE + "/Review/classic", review.path);
        assertTrue(review.query, review.query.contains("startDate=2024-03-01") && review.query.contains("endDate=2024-03-01"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void backLeavesWithRESULT_OK() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnKeyCheckWorkcellListActivity.class)
                .putExtra("shareId", "s1").putExtra("date", "2024-03-01");
        OnKeyCheckWorkcellListActivity activity = Robolectric.buildActivity(OnKeyCheckWorkcellListActivity.class, intent).setup().get();
        CourseLessonDetailActivity_HTest.ResultAtFinish.resultCode = null;

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(Activity.RESULT_OK), CourseLessonDetailActivity_HTest.ResultAtFinish.resultCode);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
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
