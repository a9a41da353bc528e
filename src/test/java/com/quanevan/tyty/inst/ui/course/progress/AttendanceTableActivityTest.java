package com.quanevan.tyty.inst.ui.course.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.course.ArrangedCourseResponse;
import com.quanevan.service.social.model.course.SArrangedCourse;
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
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The attendance table asks for the first page of students with the course's lessons (three
 * lessons: lessons 0 to 2) and shows the rows instead of the empty text, one row per student under
 * the header.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTableActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/course/Attendances.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"attendances\":[{\"classPeriod\":1,\"consuming\":0,\"exceedPeriod\":0,\"attendance\":\"1\",\"user\":{\"userId\":\"s1\",\"nickname\":\"Amy\"},"
                + "\"attendanceStatus\":[\"done\",\"absent\",\"not_start\"]}]}").getBytes(StandardCharsets.UTF_8));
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
    public void tearDown() {
        backend.stop();
    }

    private AttendanceTableActivity open(String lessons) throws Exception {
        SArrangedCourse course = new SArrangedCourse();
        course.id = 5;
        course.number = lessons;
        course.title = "Piano";
        return open(course);
    }

    private AttendanceTableActivity open(SArrangedCourse course) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceTableActivity.class)
                .putExtra(AttendanceTableActivity.COURSE_EXTRA, course);
        AttendanceTableActivity activity = Robolectric.buildActivity(AttendanceTableActivity.class, intent).setup().get();

        View empty = activity.findViewById(R.id.tv_empty);
        long end = System.currentTimeMillis() + 10000;
        while (backend.getRequests().isEmpty() || empty.getVisibility() != View.GONE) {
            if (System.currentTimeMillis() > end) break;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void loadsTheFirstPageOfTheCourseLessons() throws Exception {
        AttendanceTableActivity activity = open("3");
        View empty = activity.findViewById(R.id.tv_empty);
        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.equals("/social/course/Attendances")).findFirst().get();
        assertEquals("/social/course/Attendances", request.path);
        assertTrue(request.query, request.query.contains("arrangementId=5") && request.query.contains("startPos=0&endPos=19&")
                && request.query.contains("lectureStartPos=0") && request.query.contains("lectureEndPos=2"));
        assertEquals(View.GONE, empty.getVisibility());
    }

    /** The start data's course, as its course screen hands it on: its two lessons and its three students. */
    @Test
    public void opensOnTheStartData() throws Exception {
        backend.stop();
        backend = BackendServer.start(new File("src/test/resources/start-data"));
        GlobalConfig.urls.SocialServiceBaseUrl = "http://" + backend.getAddress() + "/social/services/rest";
        SArrangedCourse course = new Gson().fromJson(new String(Files.readAllBytes(new File("src/test/resources/start-data/social/services/rest/course/ArrangedCourse.json").toPath()),
                StandardCharsets.UTF_8), ArrangedCourseResponse.class).course;
        RecyclerView list = (RecyclerView) ((ViewGroup) ((ViewGroup) ((ViewGroup) open(course).findViewById(R.id.rv_data)).getChildAt(0)).getChildAt(1)).getChildAt(0);
        assertTrue(backend.getRequests().get(0).query, backend.getRequests().get(0).query.contains("lectureEndPos=1"));
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** A page of 25 students: each row is one header row high, the second under the first on the screen. */
    @Test
    @Config(qualifiers = "w1024dp-h600dp-land")
    public void showsEachStudentOnARowUnderTheHeader() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 25; i++) {
            rows.append(i > 1 ? "," : "").append("{\"classPeriod\":1,\"consuming\":0,\"exceedPeriod\":0,\"attendance\":\"1\",\"user\":{\"userId\":\"s")
                    .append(i).append("\",\"nickname\":\"Student ").append(i).append("\"},\"attendanceStatus\":[\"done\",\"absent\"]}");
        }
        Files.write(new File(data.getRoot(), "social/course/Attendances.json").toPath(),
                ("{\"code\":0,\"attendances\":[" + rows + "]}").getBytes(StandardCharsets.UTF_8));
        ViewGroup table = (ViewGroup) ((ViewGroup) open("2").findViewById(R.id.rv_data)).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idle();

        View header = table.getChildAt(0);
        RecyclerView list = (RecyclerView) ((ViewGroup) table.getChildAt(1)).getChildAt(0);
        assertTrue("rows on the screen: " + list.getChildCount(), list.getChildCount() > 1);
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("Student 2", ((TextView) second.findViewById(R.id.tv_user_name)).getText().toString());
        assertTrue(first.getHeight() + " / " + header.getHeight(), first.getHeight() <= header.getHeight() * 3 / 2);
        assertTrue(second.getTop() >= first.getBottom() && second.getBottom() <= list.getHeight());
    }
}
