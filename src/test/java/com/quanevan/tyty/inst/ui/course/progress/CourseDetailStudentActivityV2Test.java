package com.quanevan.tyty.inst.ui.course.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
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
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/** A student's records of a course: the attended, leave and absent totals of the student's records. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailStudentActivityV2Test {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/course/AttendanceRecords.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"attendence\":3,\"leave\":1,\"absenteeism\":2,\"consumingPeriod\":4,"
                + "\"exceedPeriod\":0,\"consumingDuration\":0,\"exceedDuration\":0,\"records\":[]}").getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.urls.UserServiceBaseUrl = server + "user";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static CourseDetailStudentActivityV2 open() throws Exception {
        SArrangedCourse course = new SArrangedCourse();
        course.id = 3;
        course.title = "Piano";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailStudentActivityV2.class)
                .putExtra("kArrangedCourse", course).putExtra("userId", "s1");
        CourseDetailStudentActivityV2 activity = Robolectric.buildActivity(CourseDetailStudentActivityV2.class, intent).setup().get();
        TextView attended = activity.findViewById(R.id.tv_attendance);
        long end = System.currentTimeMillis() + 10000;
        while (attended.getText().length() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void showsTheStudentsAttendanceTotals() throws Exception {
        CourseDetailStudentActivityV2 activity = open();
        TextView attended = activity.findViewById(R.id.tv_attendance);
        String query = null;
        for (BackendServer.Request request : backend.getRequests()) {
            if (request.path.endsWith("/course/AttendanceRecords")) query = request.query;
        }
        assertTrue(query, query.contains("userId=s1") && query.contains("courseId=3"));
        assertEquals("3", attended.getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_leave)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_absence)).getText().toString());
    }

    /** The start data's course: its records listed under the totals and the deduction text. */
    @Test
    public void opensWithTheStartDataRecords() throws Exception {
        useStartData();
        CourseDetailStudentActivityV2 activity = open();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
        assertEquals(2, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("1 left", ((TextView) activity.findViewById(R.id.tv_deduction)).getText().toString());
    }

    /** A record's status, lessons and action stand apart, the lessons under "Deducted", the action under the operation title. */
    @Test
    @Config(qualifiers = "w1024dp-h600dp-land")
    public void recordColumnsStandUnderTheirTitles() throws Exception {
        useStartData();
        CourseDetailStudentActivityV2 activity = open();
        shadowOf(Looper.getMainLooper()).idle();
        View status = activity.findViewById(R.id.tv_record_status);
        View lessons = activity.findViewById(R.id.tv_record_deduction);
        assertTrue(left(status) + status.getWidth() <= left(lessons));
        assertEquals(centre(activity.findViewById(R.id.tv_kouke)), centre(lessons));
        assertEquals(centre(activity.findViewById(R.id.tv_operation)), centre(activity.findViewById(R.id.tv_record_ended)));
    }

    private void useStartData() throws Exception {
        backend.stop();
        backend = BackendServer.start(new File("src/test/resources/start-data"));
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.urls.UserServiceBaseUrl = server + "user/services/rest";
    }

    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    private static int centre(View view) {
        return left(view) + view.getWidth() / 2;
    }
}
