package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SShareAssignment;
import com.quanevan.service.social.model.eWorkcellStatus;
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
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/** The clock-in ranking, opened from the clock-in details, lists the members of the task's report within its dates and their days. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class RankDetailsActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("social/share/Assignments/s1/Details.json", "{\"code\":0,\"share\":{\"doneCount\":\"2\",\"doingCount\":\"0\",\"noCommentCount\":\"0\",\"noCheckCount\":\"0\",\"allUsers\":[]}}");
        write("social/share/Assignments/s1/Report.json", "{\"code\":0,\"userAssignmentReports\":["
                + "{\"userId\":\"u1\",\"nickname\":\"Amy\",\"userTotalTaskDoneCount\":\"3\",\"progressing\":\"1\"},"
                + "{\"userId\":\"u2\",\"nickname\":\"Ben\",\"userTotalTaskDoneCount\":\"1\",\"progressing\":\"0.33\"}]}");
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
    public void listsTheMembersOfTheReport() throws Exception {
        SShareAssignment share = new SShareAssignment();
        share.id = "s1";
        share.title = "Read daily";
        share.workcellType = eWorkcellType.serial;
        share.workcellStatus = eWorkcellStatus.expired;
        share.startDateTime = "2026-12-01";
        share.endDateTime = "2026-12-03";
        share.date = "2026-12-01";
        share.completedDays = "3";
        share.completedNum = "2";
        share.undoneNum = "0";
        share.totalDays = "3";
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ClockInActivitiesDetailsActivity.launch(caller, share, "Class 1", "1", 8, false);
        ClockInActivitiesDetailsActivity details = Robolectric.buildActivity(ClockInActivitiesDetailsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        details.findViewById(R.id.layout_rank).performClick();
        Intent started = shadowOf(details).getNextStartedActivity();
        RankDetailsActivity<?, ?> activity = Robolectric.buildActivity(RankDetailsActivity.class, started).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (findText(activity.getWindow().getDecorView(), "Ben") == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(findText(activity.getWindow().getDecorView(), "Amy"));
        assertNotNull(findText(activity.getWindow().getDecorView(), "Ben"));
        assertNotNull(findText(activity.getWindow().getDecorView(), "3 days"));
        BackendServer.Request report = null;
        for (BackendServer.Request request : backend.getRequests()) {
            if (request.path.equals("/social/share/Assignments/s1/Report")) report = request;
        }
        assertNotNull(report);
        assertTrue(report.query, report.query.contains("startDate=2026-12-01") && report.query.contains("endDate=2026-12-03"));
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
