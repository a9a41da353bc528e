package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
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
import res.ResourceUtils2;

/**
 * The clock-in list opens on the user's published serial assignments, grouped under their status
 * headers, and its comment card comments on the handed-in works of all serial assignments.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockInActivitiesActivityTest {

    private static final String SHARES = "/social/share/PublishedAssignments/Inst/User/t1";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write(SHARES.substring(1) + ".json", "{\"code\":0,\"shares\":[{\"id\":\"s1\",\"title\":\"Morning reading\",\"workcellType\":\"serial\","
                + "\"workcellStatus\":\"publishing\",\"mediaId\":\"w1\",\"startDateTime\":\"2030-01-02 08:00:00\",\"endDateTime\":\"2030-01-04 20:00:00\"},"
                + "{\"id\":\"s2\",\"title\":\"Evening words\",\"workcellType\":\"serial\",\"workcellStatus\":\"ongoing\",\"doneCount\":5}]}");
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "t1";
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

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsTheAssignmentsUnderTheirSectionAndCommentsOnAll() throws Exception {
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ClockInActivitiesActivity.start(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ClockInActivitiesActivity activity = Robolectric.buildActivity(ClockInActivitiesActivity.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        // The not-started share comes under its section's header.
        assertEquals(3, list.getAdapter().getItemCount());
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(ResourceUtils2.getString(R.string.description_wks), ((com.quanevan.service.social.model.SShareAssignment) adapter.getData().get(0)).title);
        assertEquals("s1", ((com.quanevan.service.social.model.SShareAssignment) adapter.getData().get(1)).id);
        // An ongoing card counts its students in words ("5 people", not the string's placeholder).
        list.measure(0, 0);
        list.layout(0, 0, 1024, 2000);
        assertEquals("5 people", ((android.widget.TextView) list.getChildAt(2).findViewById(R.id.tv_complete_num)).getText().toString());
        String query = backend.getRequests().stream().filter(r -> r.path.equals(SHARES)).findFirst().get().query;
        assertTrue(query, query.contains("workcellType=serial"));

        activity.findViewById(R.id.layout_comment).performClick();
        waitFor(() -> backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/workcell/Assignments/Review")));
        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.equals("/social/workcell/Assignments/Review")).findFirst().get();
        String review = request.query + " " + request.body;
        assertTrue(review, review.contains("reviewType=text") && review.contains("workcellType=serial"));
        activity.finish(); // its list listens for published assignments: a later test's must not reach it
    }
}
