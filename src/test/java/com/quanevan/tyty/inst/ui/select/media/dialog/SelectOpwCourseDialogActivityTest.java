package com.quanevan.tyty.inst.ui.select.media.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;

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
import listener.LessonSelectListener;
import upload.FinishCallback;

/**
 * The course unit picker as a dialog: it loads the course's units from the backend, shows the first
 * unit's lessons, and a tapped lesson that the caller's listener takes closes it with the pick.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectOpwCourseDialogActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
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
    public void tappedLessonClosesThePickerWithIt() throws Exception {
        write("social/course/c1/Lesson/Lock.json", "{\"code\":0,\"snapshotUrl\":\"\",\"units\":["
                + "{\"id\":\"u1\",\"title\":\"Unit 1\",\"courseLessons\":[{\"id\":\"l1\",\"title\":\"Hello\"},{\"id\":\"l2\",\"title\":\"Colours\"}]},"
                + "{\"id\":\"u2\",\"title\":\"Unit 2\",\"courseLessons\":[{\"id\":\"l3\",\"title\":\"Animals\"}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectOpwCourseDialogActivity.class);
        intent.putExtra("courseId", "c1");
        intent.putExtra("kActivityLisstenerCreator", new PickOne());

        SelectOpwCourseDialogActivity activity = Robolectric.buildActivity(SelectOpwCourseDialogActivity.class, intent).setup().get();
        GridView grid = awaitGrid(activity.getWindow().getDecorView(), 2);
        shadowOf(grid).performItemClick(1);

        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/course/c1/Lesson/Lock")));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("l2", shadowOf(activity).getResultIntent().getStringExtra("lessonId"));
    }

    /** Takes a single lesson and writes its id into the result. */
    static class PickOne implements iActivityListenerCreator<LessonSelectListener> {
        @Override
        public LessonSelectListener create(ActivityLauncher launcher) {
            return new LessonSelectListener() {
                String picked;

                @Override
                public boolean supportsMultiSelect() {
                    return false;
                }

                @Override
                public boolean supportsSingleSelect() {
                    return true;
                }

                @Override
                public boolean allowsEmptySelection() {
                    return false;
                }

                @Override
                public void selectLesson(CourseBookListResponse.Units.CourseLesson lesson, int index, FinishCallback callback) {
                    picked = lesson.getId();
                    callback.onFinish(true);
                }

                @Override
                public void toggleLesson(CourseBookListResponse.Units.CourseLesson lesson, int index) {
                }

                @Override
                public void confirmLesson(CourseBookListResponse.Units.CourseLesson lesson, int index, FinishCallback callback) {
                    callback.onFinish(true);
                }

                @Override
                public void putResultIntent(Intent resultData) {
                    resultData.putExtra("lessonId", picked);
                }
            };
        }
    }

    private static GridView awaitGrid(View root, int rows) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            GridView grid = findGrid(root);
            if (grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() >= rows) {
                return grid;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the lessons were not shown");
    }

    private static GridView findGrid(View view) {
        if (view instanceof GridView && view.isShown()) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
