package com.quanevan.tyty.inst.ui.opw.ui.activity;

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

/**
 * The courses of one series: asked for by the series id from the start extras and shown in the
 * grid under the series title.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseSeriesListActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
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
    public void listsTheSeriesCourses() throws Exception {
        write("social/course/getCourse/S1.json", "{\"code\":0,\"courseList\":["
                + "{\"courseId\":\"C1\",\"courseTitle\":\"Letters\"},{\"courseId\":\"C2\",\"courseTitle\":\"Sounds\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseSeriesListActivity.class)
                .putExtra("seriesId", "S1").putExtra("seriesTitle", "Phonics");
        CourseSeriesListActivity activity = Robolectric.buildActivity(CourseSeriesListActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.mRecyclerViewSeries);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);

        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.equals("/social/course/getCourse/S1")).findFirst().get();
        assertEquals("/social/course/getCourse/S1", request.path);
        assertTrue(request.query, request.query.contains("startPos=0"));
        assertEquals("Phonics", ((TextView) activity.findViewById(R.id.mTvSeriesTitle)).getText().toString());
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    private void await(java.util.function.BooleanSupplier shown) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!shown.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
