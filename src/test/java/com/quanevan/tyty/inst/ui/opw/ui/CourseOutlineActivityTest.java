package com.quanevan.tyty.inst.ui.opw.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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

/** The outline lists a course's units from the backend, the first one open, lessons numbered across units. */
@RunWith(RobolectricTestRunner.class)
public class CourseOutlineActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), "social/services/rest/course/c1/Lesson/Lock.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"code\":0,\"courseTitle\":\"Phonics\",\"lectureNumber\":3,\"units\":["
                + "{\"title\":\"Unit A\",\"courseLessons\":[{\"title\":\"Cat\"},{\"title\":\"Dog\"}]},"
                + "{\"title\":\"Unit B\",\"courseLessons\":[{\"title\":\"Fish\"}]}]}").getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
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
    public void unitsAndNumberedLessonsComeFromTheBackend() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseOutlineActivity.class).putExtra("courseid", "c1");
        CourseOutlineActivity activity = Robolectric.buildActivity(CourseOutlineActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_course_outline);
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter().getItemCount() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Phonics", ((TextView) activity.findViewById(R.id.tv_course_title)).getText().toString());
        // Unit A open with its two lessons, Unit B closed.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Lesson 2 Dog", rowText(list, 2, R.id.tv_lesson_title));

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Lesson 3 Fish", rowText(list, 4, R.id.tv_lesson_title));
    }

    @Test
    public void aSingleCourseColourStillListsTheUnits() throws Exception {
        File reply = new File(data.getRoot(), "social/services/rest/course/c2/Lesson/Lock.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"code\":0,\"courseTitle\":\"Songs\",\"color\":\"#3366CC\",\"lectureNumber\":1,\"units\":["
                + "{\"title\":\"Unit A\",\"courseLessons\":[{\"title\":\"Cat\"}]}]}").getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseOutlineActivity.class).putExtra("courseid", "c2");
        CourseOutlineActivity activity = Robolectric.buildActivity(CourseOutlineActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_course_outline);
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter().getItemCount() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Lesson 1 Cat", rowText(list, 1, R.id.tv_lesson_title));
    }

    private static String rowText(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
