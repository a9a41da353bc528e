package com.quanevan.tyty.inst.ui.course.courseDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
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

/** The lecture detail loads its lecture by id and shows its title and the course it belongs to. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailV3ActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/course/CourseDetailV3.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"courseDetail\":{\"id\":3,\"title\":\"Piano\",\"lecturesIds\":[\"9\"]},"
                + "\"lectureDetail\":{\"id\":9,\"groupId\":\"g1\",\"courseId\":3,\"title\":\"\",\"courseTitle\":\"Piano\",\"lessonIndex\":\"1\",\"lectureType\":\"offline\","
                + "\"startDateTime\":\"2026-12-16 10:00:00\",\"startTime\":\"10:00:00\",\"endTime\":\"11:00:00\",\"teacher\":{\"userId\":\"t1\",\"nickname\":\"Ann\"},\"classPeriod\":1}}")
                .getBytes(StandardCharsets.UTF_8));
        File group = new File(data.getRoot(), "social/group/Groups.json");
        group.getParentFile().mkdirs();
        Files.write(group.toPath(), "{\"code\":0,\"group\":{\"groupId\":\"g1\",\"title\":\"Class A\"}}".getBytes(StandardCharsets.UTF_8));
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
    public void showsTheLectureOfTheId() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailV3Activity.class).putExtra("lectureId", "9");
        CourseDetailV3Activity activity = Robolectric.buildActivity(CourseDetailV3Activity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.lesson_title);
        long end = System.currentTimeMillis() + 10000;
        while (title.getText().length() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/course/CourseDetailV3/9")));
        // The lecture has no title of its own: the course's stands in.
        assertEquals("Piano", title.getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_course)).getText().toString().endsWith("Piano"));
    }
}
