package com.quanevan.tyty.inst.ui.course.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The attendance grid of a ten-lecture course shows each student's marks for the first nine
 * lectures; the second page asks for the tenth alone and numbers its one column.
 */
@RunWith(RobolectricTestRunner.class)
public class LectureAttendActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), "social/services/rest/course/Attendances.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"code\":0,\"attendances\":[{\"user\":{\"userId\":\"s1\",\"nickname\":\"Ann\"},"
                + "\"attendanceStatus\":[\"done\",\"absent\"]}]}").getBytes(StandardCharsets.UTF_8));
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
    public void marksTheFirstPageAndAsksForTheLastLectureOnTheSecond() throws Exception {
        SArrangedCourse course = new SArrangedCourse();
        course.id = 5;
        course.number = "10";
        course.title = "Piano";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LectureAttendActivity.class)
                .putExtra(LectureAttendActivity.COURSE_EXTRA_KEY, course);
        LectureAttendActivity activity = Robolectric.buildActivity(LectureAttendActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();

        View row = waitForRow(root, "startPos=0&endPos=19&lectureStartPos=0&lectureEndPos=8");
        assertEquals("Ann", ((TextView) row.findViewById(R.id.attendance_name)).getText().toString());
        assertEquals("\u221a", ((TextView) row.findViewById(R.id.attendance_status_0)).getText().toString());
        assertEquals(activity.getString(R.string.description_k_ke), ((TextView) row.findViewById(R.id.attendance_status_1)).getText().toString());
        assertEquals("Lesson 9", ((TextView) root.findViewById(R.id.lecture_title_8)).getText().toString());

        ViewGroup pages = root.findViewById(R.id.attendance_pages);
        assertEquals(2, pages.getChildCount());
        pages.getChildAt(1).performClick();
        waitForRow(root, "startPos=0&endPos=19&lectureStartPos=9&lectureEndPos=9");
        assertEquals("Lesson 10", ((TextView) root.findViewById(R.id.lecture_title_0)).getText().toString());
        assertEquals("", ((TextView) root.findViewById(R.id.lecture_title_1)).getText().toString());
    }

    private View waitForRow(View root, String query) throws Exception {
        ListView list = find(root, ListView.class);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (backend.getRequests().stream().noneMatch(r -> r.query.contains(query))) continue;
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 2000);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.attendance_name) != null) return list.getChildAt(i);
            }
        }
        throw new AssertionError("no student row after " + query + ": " + backend.getRequests());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
