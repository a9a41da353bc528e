package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SShareAssignment;
import com.quanevan.service.social.model.eWorkcellStatus;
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

/** A finished clock-in task: its members' report comes from the backend; urging posts a reminder. */
@RunWith(RobolectricTestRunner.class)
public class ClockInDetailsActivityTest {

    private static final String REPORT = "social/services/rest/share/Assignments/s1/Report";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private ClockInDetailsActivity activity;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), REPORT + ".json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"code\":0,\"shareTotalSubTaskCount\":\"8\",\"shareTotalSubTaskDoneCount\":\"4\","
                + "\"shareTotalSubTaskCommentedCount\":\"3\",\"userAssignmentReports\":["
                + "{\"nickname\":\"Amy\",\"progressing\":\"0.4\",\"userTotalTaskDoneCount\":\"2\",\"histories\":[{\"date\":\"2024-03-01\"}]},"
                + "{\"nickname\":\"Ben\",\"progressing\":\"1\",\"userTotalTaskDoneCount\":\"5\",\"histories\":[{\"date\":\"2024-03-01\"}]}]}")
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

        SShareAssignment assignment = new SShareAssignment();
        assignment.id = "s1";
        assignment.title = "Reading";
        assignment.totalDays = "5";
        assignment.workcellStatus = eWorkcellStatus.done;
        assignment.startDateTime = "2024-03-01 00:00:00";
        assignment.endDateTime = "2024-03-05 23:59:59";
        Intent intent = new Intent(app, ClockInDetailsActivity.class).putExtra("shareAssignment", assignment);
        activity = Robolectric.buildActivity(ClockInDetailsActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void membersReportComesFromTheBackend() throws Exception {
        RecyclerView members = activity.findViewById(R.id.recycler_view);
        waitFor(() -> members.getAdapter().getItemCount() > 0);

        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.equals("/" + REPORT)).findFirst().get();
        assertEquals("/" + REPORT, request.path);
        assertTrue(request.query, request.query.contains("type=report") && request.query.contains("startPos=0")
                && request.query.contains("endPos=19") && request.query.contains("startDate=2024-03-01")
                && request.query.contains("endDate=2024-03-05"));
        // A header row, then one row a member.
        assertEquals(3, members.getAdapter().getItemCount());
        assertEquals("Amy", rowText(members, 1, R.id.tv_name));
        assertEquals("40%", rowText(members, 1, R.id.tv_progress));
        assertEquals("100%", rowText(members, 2, R.id.tv_progress));
        // 3 of 8 sub-tasks commented, 4 of 8 done.
        assertTrue(text(R.id.tv_total_commend).endsWith("38%"));
        assertTrue(text(R.id.tv_final_total_finish).endsWith("50%"));
    }

    @Test
    public void urgingPostsAReminderForTheTask() throws Exception {
        activity.findViewById(R.id.tv_du_cu).performClick();
        waitFor(() -> backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/s1/Urge")));

        BackendServer.Request urge = backend.getRequests().stream().filter(r -> r.path.endsWith("/s1/Urge")).findFirst().get();
        assertEquals("POST", urge.method);
        assertEquals("/social/services/rest/share/Assignments/s1/Urge", urge.path);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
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
