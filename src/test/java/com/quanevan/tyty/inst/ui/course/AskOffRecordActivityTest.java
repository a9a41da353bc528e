package com.quanevan.tyty.inst.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.timetable.LeaveDetailActivity;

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
 * The leave records screen lists the server's leave requests with their state, and a tapped one
 * opens its detail by id.
 */
@RunWith(RobolectricTestRunner.class)
public class AskOffRecordActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File records = new File(data.getRoot(), "social/services/rest/leave/Records.json");
        records.getParentFile().mkdirs();
        Files.write(records.toPath(), ("{\"code\":0,\"leaveRecordList\":[{\"id\":\"l1\",\"status\":\"failed\","
                + "\"lecture\":{\"id\":7,\"title\":\"Piano\",\"startTime\":\"2030-01-02 10:00:00\"},"
                + "\"student\":{\"nickname\":\"Ann\"}}]}").getBytes(StandardCharsets.UTF_8));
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
        AskOffRecordActivity activity = Robolectric.buildActivity(AskOffRecordActivity.class).setup().get();
        RecyclerView list = findRecycler(activity.getWindow().getDecorView());
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.findViewHolderForAdapterPosition(0) == null
                || list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_leave_lecture) == null)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 1200);
        }

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Piano", ((TextView) row.findViewById(R.id.tv_leave_lecture)).getText().toString());
        assertEquals("Ann", ((TextView) row.findViewById(R.id.tv_leave_student)).getText().toString());
        assertEquals(activity.getString(R.string.description_apply_failure), ((TextView) row.findViewById(R.id.tv_leave_status)).getText().toString());
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/leave/Records")));

        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeaveDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("l1", started.getStringExtra("leave_id"));
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
