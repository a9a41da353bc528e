package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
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

/** The clock-in details show the day's counts of the activity from its details reply. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class ClockInActivitiesDetailsActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), "social/share/Assignments/s1/Details.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), "{\"code\":0,\"share\":{\"doneCount\":\"7\",\"doingCount\":\"2\",\"noCommentCount\":\"3\",\"noCheckCount\":\"1\",\"allUsers\":[]}}"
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
    public void showsTheDaysCounts() throws Exception {
        SShareAssignment share = new SShareAssignment();
        share.id = "s1";
        share.title = "Read daily";
        share.workcellType = eWorkcellType.serial;
        share.workcellStatus = eWorkcellStatus.expired;
        share.startDateTime = "2026-12-01 08:00:00";
        share.endDateTime = "2026-12-03 20:00:00";
        share.date = "2026-12-01";
        share.completedNum = "7";
        share.undoneNum = "1";
        share.totalDays = "3";
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ClockInActivitiesDetailsActivity.launch(caller, share, "Class 1", "1", 8, false);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ClockInActivitiesDetailsActivity activity = Robolectric.buildActivity(ClockInActivitiesDetailsActivity.class, started).setup().get();
        TextView done = activity.findViewById(R.id.tv_complete);
        long end = System.currentTimeMillis() + 10000;
        while (!done.getText().toString().contains("7") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The labels end where the counts begin (they held placeholders the code never fills).
        assertEquals("DONE: 7", done.getText().toString());
        assertEquals("Class 1 and others", ((TextView) activity.findViewById(R.id.tv_class_info)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_comment)).getText().toString().endsWith("3"));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/share/Assignments/s1/Details")));
    }
}
