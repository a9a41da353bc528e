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

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.course.SArrangedCourse;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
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
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * A course's lecture list: the lectures come from the arranged course, each once, marked done or not
 * started by the server clock, with the course's counts of finished and waiting lectures and its teacher.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityV2Test {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/course/ArrangedCourse.json");
        file.getParentFile().mkdirs();
        // 25 lectures: the first page of 20 and a second of 5
        StringBuilder lectures = new StringBuilder("{\"id\":1,\"title\":\"One\",\"startTime\":\"2020-01-01 10:00:00\",\"endTime\":\"2020-01-01 11:00:00\"}");
        for (int id = 2; id <= 25; id++) {
            lectures.append(",{\"id\":").append(id).append(",\"title\":\"L").append(id)
                    .append("\",\"startTime\":\"2099-01-01 10:00:00\",\"endTime\":\"2099-01-01 11:00:00\"}");
        }
        Files.write(file.toPath(), ("{\"code\":0,\"course\":{\"id\":3,\"title\":\"Piano\",\"classOver\":1,\"waitingClass\":1,\"inClass\":0,"
                + "\"teacher\":{\"userId\":\"t1\",\"nickname\":\"Amy\"},\"lectures\":[" + lectures + "]}}")
                .getBytes(StandardCharsets.UTF_8));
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

    @Test
    public void listsTheCourseLecturesWithTheirStatus() throws Exception {
        SArrangedCourse course = new SArrangedCourse();
        course.id = 3;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivityV2.class);
        IntentUtils.putExtraObject(intent, course);
        CourseDetailActivityV2 activity = Robolectric.buildActivity(CourseDetailActivityV2.class, intent).setup().get();
        ListView list = LectureHiddenUserActivityTest.find(activity.getWindow().getDecorView(), ListView.class);
        List<SLecture> lectures = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        // the list shows its rows and, scrolled to its end, asks the pages after them (the third is empty)
        while (backend.getRequests().size() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 1200);
            list.setSelection(list.getCount() - 1);
        }
        for (long until = System.currentTimeMillis() + 1000; System.currentTimeMillis() < until; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof SLecture) lectures.add((SLecture) list.getAdapter().getItem(i));
        }
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/course/ArrangedCourse/3")));
        assertEquals(25, lectures.size());
        assertEquals(25, lectures.stream().map(lecture -> lecture.id).distinct().count());
        assertEquals(eLectureStatus.done, lectures.get(0).lectureStatus);
        assertEquals(eLectureStatus.not_start, lectures.get(1).lectureStatus);
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_end_count)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_wait_count)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_during_lecture).getVisibility());
        assertEquals("Teacher: Amy", ((TextView) activity.findViewById(R.id.tv_teacher)).getText().toString());
    }
}
