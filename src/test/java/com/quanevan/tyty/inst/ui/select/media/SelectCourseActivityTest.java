package com.quanevan.tyty.inst.ui.select.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.offlineCourse.CourseResponse;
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
import listener.CourseSelectListener;
import upload.FinishCallback;

/** The course picker lists the series' courses; a picked course goes to the caller's listener and the picker closes with it. */
@RunWith(RobolectricTestRunner.class)
public class SelectCourseActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("social/course/SeriesList.json", "{\"code\":0,\"seriesList\":[{\"seriesId\":\"s1\",\"seriesTitle\":\"Oxford\"}]}");
        write("social/course/getCourse.json", "{\"code\":0,\"courseList\":[{\"courseId\":\"c7\",\"courseTitle\":\"Reading Club\"}]}");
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

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Takes every pick at once and names the course in the result. */
    public static class PickRecorder implements iActivityListenerCreator<CourseSelectListener> {
        @Override
        public CourseSelectListener create(ActivityLauncher launcher) {
            return new CourseSelectListener() {
                String courseId;

                @Override
                public void selectCourse(CourseResponse.Course course, FinishCallback callback) {
                    courseId = course.getCourseId();
                    callback.onFinish(true);
                }

                @Override
                public void putResultIntent(Intent resultData) {
                    resultData.putExtra("courseId", courseId);
                }
            };
        }
    }

    @Test
    public void aPickedCourseClosesThePickerWithIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCourseActivity.class)
                .putExtra("kActivityLisstenerCreator", new PickRecorder());
        SelectCourseActivity activity = Robolectric.buildActivity(SelectCourseActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, "Reading Club") != null);

        View cell = find(root, "Reading Club");
        while (!(cell.getParent() instanceof AbsListView)) {
            cell = (View) cell.getParent();
        }
        AbsListView grid = (AbsListView) cell.getParent();
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("c7", shadowOf(activity).getResultIntent().getStringExtra("courseId"));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
