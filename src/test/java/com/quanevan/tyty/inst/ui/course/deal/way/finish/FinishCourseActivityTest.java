package com.quanevan.tyty.inst.ui.course.deal.way.finish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * Ending a student's courses: the screen lists the student's courses with the intent's course
 * checked; "Complete course", once confirmed, sends the checked courses that are still open; a
 * checked course already ended is not sent again.
 */
@RunWith(RobolectricTestRunner.class)
public class FinishCourseActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        write("social/course/CoursesInfoAndState.json", "{\"code\":0,\"courses\":["
                + "{\"courseId\":\"c1\",\"title\":\"Piano\",\"hasClassEnd\":false},"
                + "{\"courseId\":\"c2\",\"title\":\"Art\",\"hasClassEnd\":true}]}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private FinishCourseActivity open(String courseId) throws Exception {
        Intent intent = new Intent(app, FinishCourseActivity.class)
                .putExtra(FinishCourseActivity.EXTRA_USER_ID, "u9")
                .putExtra(FinishCourseActivity.EXTRA_NICKNAME, "Amy")
                .putExtra(FinishCourseActivity.EXTRA_COURSE_ID, courseId)
                .putExtra(FinishCourseActivity.EXTRA_COURSE_TITLE, "Piano");
        FinishCourseActivity activity = Robolectric.buildActivity(FinishCourseActivity.class, intent).setup().get();
        awaitRequests(1);
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/course/CoursesInfoAndState")));
        // the courses are listed (the intent's one checked) before a button is pressed
        long end = System.currentTimeMillis() + 30000;
        while (findByText(activity.getWindow().getDecorView(), "Art", TextView.class) == null) {
            assertTrue("the courses are not listed", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void confirmedCompleteSendsTheCheckedOpenCourse() throws Exception {
        FinishCourseActivity activity = open("c1");

        findByText(activity.getWindow().getDecorView(), app.getString(R.string.button_course_jk), Button.class).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        findByText(dialog.getWindow().getDecorView(), app.getString(R.string.button_q_ding), TextView.class).performClick();
        awaitRequests(2);

        BackendServer.Request request = backend.getRequests().get(1);
        assertEquals("PUT /social/course/CoursesEnded", request.method + " " + request.path);
        String body = request.body.replace(" ", "");
        assertTrue(body, body.contains("\"courseIds\":[\"c1\"]"));
        assertTrue(body, body.contains("\"hasCourseEnd\":true"));
        assertTrue(body, body.contains("\"userId\":\"u9\""));
    }

    @Test
    public void anEndedCourseIsNotEndedAgain() throws Exception {
        FinishCourseActivity activity = open("c2");

        findByText(activity.getWindow().getDecorView(), app.getString(R.string.button_course_jk), Button.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(findByText(ShadowToast.getLatestToast().getView(), app.getString(R.string.message_tst_finish_course_repeat_submit), TextView.class));
        assertEquals(1, backend.getRequests().size());
    }

    private void awaitRequests(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (backend.getRequests().size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("requests: " + backend.getRequests().size(), backend.getRequests().size() >= count);
    }

    private static View findByText(View view, String text, Class<? extends TextView> type) {
        if (type.isInstance(view) && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text, type);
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
