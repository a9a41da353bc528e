package com.quanevan.tyty.inst.ui.opw.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.offlineCourse.CourseLesson;
import com.quanevan.service.social.model.offlineCourse.SourceHelper;
import com.quanevan.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.tyty.common.app.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import lesson.BindInfo;
import lesson.CourseLessonInfo;

/**
 * A lesson supplied by the caller is flattened into the classroom's items: each step's items in
 * order, bound to their step, with the step's first item as its title index.
 */
@RunWith(RobolectricTestRunner.class)
public class LectureDataManagerTest {

    public static class HostActivity extends BaseActivity {
    }

    private CourseLessonInfo result;
    private boolean delivered;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        LectureDataManager.clear();
    }

    private static SourceHelper blank(String id) {
        SourceHelper helper = new SourceHelper();
        helper.setContentId(id);
        helper.setContentType(eContentType.None);
        helper.setOpenType(eCourseOpenType.whiteBoard);
        return helper;
    }

    private static CourseLesson.Step step(String title, String... ids) {
        CourseLesson.Step step = new CourseLesson.Step();
        List<CourseLesson.Step.Procedure> procedures = new ArrayList<>();
        for (String id : ids) {
            CourseLesson.Step.Procedure procedure = new CourseLesson.Step.Procedure();
            procedure.setSourceHelper(blank(id));
            procedures.add(procedure);
        }
        step.setProcedureList(procedures);
        step.setStepTitle(title);
        return step;
    }

    private void open(CourseLesson lesson) throws InterruptedException {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        LectureDataManager.getInstance().openCourseLesson(host, "L1", lesson, true, info -> {
            result = info;
            delivered = true;
        });
        long end = System.currentTimeMillis() + 10000;
        while (!delivered && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void stepsAreFlattenedAndBound() throws Exception {
        CourseLesson lesson = new CourseLesson();
        lesson.setId("L1");
        lesson.setSourceHelper(blank("lesson"));
        List<CourseLesson.Step> steps = new ArrayList<>();
        steps.add(step("Warm up", "p1", "p2"));
        steps.add(step("Story", "p3"));
        lesson.setStepList(steps);

        open(lesson);

        assertNotNull(result);
        assertEquals("L1", result.lessonId);
        assertEquals(3, result.getItems().size());
        BindInfo third = result.getItems().get(2).getBindInfo();
        assertEquals(1, third.getStepIndex());
        assertEquals(2, third.getPageIndex());
        assertEquals(1, third.getCount());
        assertEquals(1, result.getItems().get(1).getBindInfo().getPosition());
        assertEquals(2, result.getStepList().get(0).getPageCount());
        assertEquals(1, result.getItems().get(1).getItemInfo().getProcedureIndex());
        assertSame(result, LectureDataManager.getInstance().getCourseLessonInfo("L1"));
    }

    @Test
    public void aProcedureWithoutSourceIsDropped() throws Exception {
        CourseLesson lesson = new CourseLesson();
        lesson.setId("L1");
        lesson.setSourceHelper(blank("lesson"));
        List<CourseLesson.Step> steps = new ArrayList<>();
        CourseLesson.Step step = step("Warm up", "p1");
        step.getProcedureList().add(0, new CourseLesson.Step.Procedure());
        steps.add(step);
        lesson.setStepList(steps);

        open(lesson);

        assertNotNull(result);
        assertEquals(1, result.getItems().size());
        assertNull(LectureDataManager.getInstance().getCourseLessonInfo("other"));
    }

    private static void assertSame(Object expected, Object actual) {
        org.junit.Assert.assertSame(expected, actual);
    }
}
