package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;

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
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The course lesson picker loads the course's units from the backend stand-in and shows an "all"
 * tab plus one tab per unit, opening on the "all" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCourseLessonActivityTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File data = folders.newFolder("data");
        File course = new File(data, "social/services/rest/course/crs-1/Lesson");
        course.mkdirs();
        Files.write(new File(course, "Lock.json").toPath(),
                ("{\"code\":0,\"message\":\"\",\"courseId\":1,\"units\":["
                        + "{\"id\":\"u1\",\"index\":\"1\",\"title\":\"Unit A\",\"courseLessons\":["
                        + "{\"id\":\"a1\",\"index\":\"1\",\"title\":\"Lesson A1\"},{\"id\":\"a2\",\"index\":\"2\",\"title\":\"Lesson A2\"}]},"
                        + "{\"id\":\"u2\",\"index\":\"2\",\"title\":\"Unit B\",\"courseLessons\":["
                        + "{\"id\":\"b1\",\"index\":\"1\",\"title\":\"Lesson B1\"}]}]}")
                        .getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data);

        Application app = RuntimeEnvironment.getApplication();
        String root = folders.newFolder("cache").getAbsolutePath() + File.separator;
        Global.initGlobal(app, root, root, new InstKidsConfig("/assets/config.properties") {
        });
        String server = "http://" + backend.getAddress() + "/";
        ServiceGlobal.resetUrls(server);
        ServiceGlobal.urls.SocialServiceBaseUrl = server + "social/services/rest";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheCoursesUnitsAsTabsAndOpensOnAll() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCourseLessonActivity.class)
                .putExtra("key_course_id", "crs-1");
        SelectCourseLessonActivity activity = Robolectric.buildActivity(SelectCourseLessonActivity.class, intent).setup().get();

        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Unit B"));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/services/rest/course/crs-1/Lesson/Lock")));
        assertTrue(texts(root).contains("Unit A"));
        assertEquals(0, activity.getTabManager().getSelectedIndex());
    }

    /** The texts of every shown TextView under view. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
