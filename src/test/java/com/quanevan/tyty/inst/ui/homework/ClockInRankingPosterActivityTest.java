package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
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

/** The clock-in ranking poster: the whole-activity ranking, and a day's ranking that keeps 30 places. */
@RunWith(RobolectricTestRunner.class)
public class ClockInRankingPosterActivityTest {

    private static final String REPORT = "social/services/rest/share/Assignments/s1/Report";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void reportRanksTheMembersOfTheWholeActivity() throws Exception {
        reply("{\"code\":0,\"userAssignmentReports\":["
                + "{\"nickname\":\"Amy\",\"progressing\":\"1\",\"userTotalTaskDoneCount\":\"5\"},"
                + "{\"nickname\":\"Ben\",\"progressing\":\"0.4\",\"userTotalTaskDoneCount\":\"2\"}]}");
        ClockInRankingPosterActivity.Companion.startReport(host, "s1", "Reading", 3, "2024-03-03", "5", "2024-03-01", "2024-03-05");
        Activity poster = open();

        RecyclerView ranking = poster.findViewById(R.id.mRecyclerView);
        waitFor(() -> ranking.getAdapter().getItemCount() > 1);
        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.equals("/" + REPORT)).findFirst().get();
        assertEquals("/" + REPORT, request.path);
        assertTrue(request.query, request.query.contains("type=report") && request.query.contains("startDate=2024-03-01")
                && request.query.contains("endDate=2024-03-05"));
        // The header row, then one row a member.
        assertEquals(3, ranking.getAdapter().getItemCount());
        assertEquals(View.GONE, poster.findViewById(R.id.mUnListRoot).getVisibility());
    }

    @Test
    public void aDayWithMoreThanThirtyCheckInsListsTheRestApart() throws Exception {
        StringBuilder users = new StringBuilder();
        for (int i = 0; i < 45; i++) {
            users.append(i == 0 ? "" : ",").append("{\"nickname\":\"U").append(i).append("\"}");
        }
        reply("{\"code\":0,\"dailyAssignmentStatus\":[{\"checkInUserSize\":\"45\",\"uncheckInUserSize\":\"0\","
                + "\"uncheckInUsers\":[],\"checkInUsers\":[" + users + "]}]}");
        ClockInRankingPosterActivity.startDaily(host, "s1", "Reading", 3, "2024-03-03", "5", "2024-03-01", "2024-03-05");
        Activity poster = open();

        RecyclerView others = poster.findViewById(R.id.mUnListRecyclerView);
        waitFor(() -> others.getAdapter().getItemCount() > 0);
        BackendServer.Request request = backend.getRequests().get(0);
        assertTrue(request.query, request.query.contains("type=daily") && request.query.contains("startDate=2024-03-03")
                && request.query.contains("endDate=2024-03-03"));
        // Places 31 to 45 leave the ranking for the grid under it.
        assertEquals(15, others.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, poster.findViewById(R.id.mUnListRoot).getVisibility());
        // Unchecked count, unchecked avatars, checked count, the 30 ranked avatars.
        assertEquals(4, ((RecyclerView) poster.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    private void reply(String json) throws Exception {
        File reply = new File(data.getRoot(), REPORT + ".json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private Activity open() {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ClockInRankingPosterActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ClockInRankingPosterActivity.class, intent).setup().get();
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
