package com.quanevan.tyty.inst.ui.course.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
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
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The leave records are loaded 20 at a time and listed; a tapped record opens its leave detail, and
 * a record changed there is loaded again with the list from the start.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveRecordsActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        writeRecords("passed");
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void recordsAreListedAndOpenTheirDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveRecordsActivity.class).putExtra("key_HasLeaveBtn", false);
        LeaveRecordsActivity activity = Robolectric.buildActivity(LeaveRecordsActivity.class, intent).setup().get();

        RecyclerView list = null;
        long end = System.currentTimeMillis() + 10000;
        while ((list == null || list.findViewHolderForAdapterPosition(0) == null
                || list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_leave_lecture) == null)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = findRecycler(activity.getWindow().getDecorView());
            if (list != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 800, 1200);
            }
        }

        boolean asked = false;
        for (BackendServer.Request request : backend.getRequests()) {
            asked |= request.path.equals("/social/services/rest/leave/Records") && request.query.contains("startPos=0") && request.query.contains("endPos=20");
        }
        assertTrue(backend.getRequests().toString(), asked);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Piano", ((TextView) row.findViewById(R.id.tv_leave_lecture)).getText().toString());

        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeaveDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("L1", started.getStringExtra("leave_id"));
    }

    @Test
    public void aRecordChangedInItsDetailIsLoadedAgainFromTheStart() throws Exception {
        writeRecords("toBeReviewed");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveRecordsActivity.class).putExtra("key_HasLeaveBtn", false);
        ActivityController<LeaveRecordsActivity> controller = Robolectric.buildActivity(LeaveRecordsActivity.class, intent).setup();
        LeaveRecordsActivity activity = controller.get();
        showsStatus(activity, activity.getString(R.string.description_apply_pending)).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();

        writeRecords("failed");
        shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, null);

        showsStatus(activity, activity.getString(R.string.description_apply_failure));
        assertEquals(2, backend.getRequests().stream().filter(r -> r.path.equals("/social/services/rest/leave/Records")
                && r.query.contains("startPos=0") && r.query.contains("endPos=20")).count());
        controller.pause().stop().destroy();
    }

    private void writeRecords(String status) throws Exception {
        File file = new File(data.getRoot(), "social/services/rest/leave/Records.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"leaveRecordList\":[{\"id\":\"L1\",\"status\":\"" + status + "\","
                + "\"lecture\":{\"id\":7,\"title\":\"Piano\",\"startTime\":\"2030-01-02 10:00:00\"}}]}").getBytes(StandardCharsets.UTF_8));
    }

    /** Waits until the list's first row shows the status; returns that row. */
    private static RecyclerView.ViewHolder showsStatus(LeaveRecordsActivity activity, String status) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = findRecycler(activity.getWindow().getDecorView());
            if (list != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 800, 1200);
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
                TextView text = row == null ? null : row.itemView.findViewById(R.id.tv_leave_status);
                if (text != null && text.getText().toString().equals(status)) return row;
            }
        }
        throw new AssertionError("the list doesn't show " + status);
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
