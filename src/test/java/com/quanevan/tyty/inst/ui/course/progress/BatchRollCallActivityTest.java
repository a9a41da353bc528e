package com.quanevan.tyty.inst.ui.course.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import backend.Settle;

/**
 * Batch roll call: the lecture's students are listed with the lecture's counts; marking a student
 * absent moves one from the attended count to the absent count, and saving sends the change, first
 * to the over-period check, then as the roll call.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchRollCallActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/course/LectureUsers.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"lecture\":{\"id\":7,\"sdutentNumber\":2,\"leaveNumber\":\"0\",\"absentNumber\":\"0\","
                + "\"attendanceNumber\":0,\"classPeriod\":1},\"lectureUsers\":["
                + "{\"user\":{\"userId\":\"s1\",\"nickname\":\"Amy\"},\"lectureStatus\":\"not_start\"},"
                + "{\"user\":{\"userId\":\"s2\",\"nickname\":\"Ben\"},\"lectureStatus\":\"not_start\"}]}")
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
    public void tearDown() throws Exception {
        Settle.untilQuiet(backend);
        backend.stop();
    }

    @Test
    public void markingAbsentMovesTheCountsAndSavingSendsIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchRollCallActivity.class)
                .putExtra("LECTURE_ID", 7L).putExtra("BATCH_TITLE", "Mon");
        BatchRollCallActivity activity = Robolectric.buildActivity(BatchRollCallActivity.class, intent).setup().get();

        ListView list = LectureHiddenUserActivityTest.find(activity.getWindow().getDecorView(), ListView.class);
        View row = null;
        long end = System.currentTimeMillis() + 10000;
        while (row == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() && row == null; i++) {
                View v = list.getAdapter().getView(i, null, list);
                if (v.findViewById(R.id.roll_call_name) != null) row = v;
            }
        }
        assertTrue(backend.getRequests().get(0).query.contains("lectureId=7"));
        assertEquals("Amy", ((TextView) row.findViewById(R.id.roll_call_name)).getText().toString());
        assertEquals("2", text(activity, R.id.bottom_detail_done));

        row.findViewById(R.id.roll_call_absent).performClick();
        assertEquals("1", text(activity, R.id.bottom_detail_done));
        assertEquals("1", text(activity, R.id.bottom_detail_absent));

        activity.findViewById(R.id.btn_sure_roll_call).performClick();
        end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the list may ask for its next page meanwhile: the check and the save are found by path
        int check = -1, save = -1;
        for (int i = 0; i < backend.getRequests().size(); i++) {
            String path = backend.getRequests().get(i).path;
            if (check < 0 && path.equals("/social/course/CheckExceedUsers")) check = i;
            if (save < 0 && path.equals("/social/course/BatchRollCall")) save = i;
        }
        assertTrue(backend.getRequests().toString(), check >= 0 && check < save);
        String body = backend.getRequests().get(save).body;
        assertTrue(body, body.contains("s1") && body.contains("absent"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aPeriodEditedAfterMarkingAbsentKeepsTheAbsence() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchRollCallActivity.class)
                .putExtra("LECTURE_ID", 7L).putExtra("BATCH_TITLE", "Mon");
        BatchRollCallActivity activity = Robolectric.buildActivity(BatchRollCallActivity.class, intent).setup().get();
        ListView list = LectureHiddenUserActivityTest.find(activity.getWindow().getDecorView(), ListView.class);
        View row = null;
        long end = System.currentTimeMillis() + 10000;
        while (row == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() && row == null; i++) {
                View v = list.getAdapter().getView(i, null, list);
                if (v.findViewById(R.id.roll_call_name) != null) row = v;
            }
        }

        row.findViewById(R.id.roll_call_absent).performClick();
        ((TextView) row.findViewById(R.id.roll_call_period)).setText("2");
        activity.findViewById(R.id.btn_sure_roll_call).performClick();
        end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String body = backend.getRequests().stream().filter(r -> r.path.equals("/social/course/BatchRollCall")).findFirst().get().body;
        assertTrue(body, body.contains("\"status\":\"absent\"") && !body.contains("\"status\":\"done\""));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
