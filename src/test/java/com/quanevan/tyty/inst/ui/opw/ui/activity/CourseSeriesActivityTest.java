package com.quanevan.tyty.inst.ui.opw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
 * The course series screen: it asks for the institution's own series to decide whether a custom
 * tab is shown, else it keeps the plain title.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseSeriesActivityTest {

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
    public void withoutCustomSeriesShowsTheTitleFromTheExtra() throws Exception {
        write("social/course/SeriesList.json", "{\"code\":0,\"seriesList\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseSeriesActivity.class)
                .putExtra("seriesParam", "Picture books");
        CourseSeriesActivity activity = Robolectric.buildActivity(CourseSeriesActivity.class, intent).setup().get();
        awaitGone(activity.findViewById(R.id.tab_menu));

        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.equals("/social/course/SeriesList")).findFirst().get();
        assertEquals("/social/course/SeriesList", request.path);
        assertTrue(request.query, request.query.contains("sourceType=custom"));
        assertTrue(request.query, request.query.contains("endPos=19"));
        TextView title = activity.findViewById(R.id.mTvSeriesTitle);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Picture books", title.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tab_menu).getVisibility());
    }

    @Test
    public void customSeriesShowTheTabs() throws Exception {
        write("social/course/SeriesList.json", "{\"code\":0,\"seriesList\":[null,"
                + "{\"seriesId\":\"S1\",\"seriesTitle\":\"Phonics\",\"courseNumber\":3}]}");
        CourseSeriesActivity activity = Robolectric.buildActivity(CourseSeriesActivity.class).setup().get();
        awaitGone(activity.findViewById(R.id.mTvSeriesTitle));

        assertEquals(View.GONE, activity.findViewById(R.id.mTvSeriesTitle).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_menu).getVisibility());
    }

    private void awaitGone(View view) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (view.getVisibility() != View.GONE && System.currentTimeMillis() < end) {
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
