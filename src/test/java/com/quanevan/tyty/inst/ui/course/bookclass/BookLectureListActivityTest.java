package com.quanevan.tyty.inst.ui.course.bookclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.quanevan.service.social.model.course.eLectureStatus;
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
 * A student's booked lectures of a course: each lecture shows the student's own attendance, taken
 * from the lecture's attendance list by the student's id.
 */
@RunWith(RobolectricTestRunner.class)
public class BookLectureListActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("social/course/CourseLectures.json", "{\"code\":0,\"course\":{\"lectures\":[{\"id\":5,\"title\":\"Scales\",\"lessonIndex\":1,"
                + "\"startTime\":\"2026-12-01 10:00:00\",\"endTime\":\"2026-12-01 11:00:00\"}]}}");
        write("social/reservation/UsersAttendance.json", "{\"code\":0,\"batchLectureUsers\":[{\"lectureUsers\":["
                + "{\"user\":{\"userId\":\"u0\"},\"lectureStatus\":\"not_start\"},"
                + "{\"user\":{\"userId\":\"u1\"},\"lectureStatus\":\"absent\"}]}]}");
        write("social/reservation/LectureBooks.json", "{\"code\":0,\"batchLectureBooks\":[]}");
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

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheStudentsOwnAttendance() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookLectureListActivity.class)
                .putExtra("userId", "u1").putExtra("courseId", "3");
        BookLectureListActivity activity = Robolectric.buildActivity(BookLectureListActivity.class, intent).setup().get();
        ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        View row = null;
        long end = System.currentTimeMillis() + 10000;
        while (row == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() && row == null; i++) {
                View v = list.getAdapter().getView(i, null, list);
                if (v.findViewById(R.id.tv_book_lecture_status) != null) row = v;
            }
        }
        assertNotNull(row);
        assertTrue(backend.getRequests().get(0).query.contains("courseId=3"));
        TextView status = row.findViewById(AppContext.config.hideNumberOfDeductedClasses() ? R.id.tv_book_lecture_index : R.id.tv_book_lecture_status);
        assertEquals(eLectureStatus.absent.getStatusText(), status.getText().toString());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
