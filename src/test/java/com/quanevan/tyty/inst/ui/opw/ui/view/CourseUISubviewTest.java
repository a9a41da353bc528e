package com.quanevan.tyty.inst.ui.opw.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.offlineCourse.eCourseSourceType;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.opw.presenter.SeriesPresenter;
import com.quanevan.tyty.inst.ui.opw.ui.activity.CourseSeriesListActivity;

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
 * One tab of the series screen: the series of its source in a grid; a series of several courses
 * opens the series' course list.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseUISubviewTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private BaseActivity activity;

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
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheSourcesSeriesAndOpensASeriesOfSeveralCourses() throws Exception {
        write("social/course/SeriesList.json", "{\"code\":0,\"seriesList\":[null,"
                + "{\"seriesId\":\"S1\",\"seriesTitle\":\"Phonics\",\"courseNumber\":3}]}");
        CourseUISubview subview = new CourseUISubview(activity, new SeriesPresenter(), eCourseSourceType.system);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        subview.attachTo(container);
        RecyclerView grid = subview.getView().findViewById(R.id.mRecyclerViewSeries);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);

        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.equals("/social/course/SeriesList")).findFirst().get();
        assertEquals("/social/course/SeriesList", request.path);
        assertTrue(request.query, request.query.contains("sourceType=system"));
        assertEquals(1, grid.getAdapter().getItemCount());

        grid.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1280, 800);
        grid.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseSeriesListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("S1", started.getStringExtra("seriesId"));
        assertEquals("Phonics", started.getStringExtra("seriesTitle"));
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
