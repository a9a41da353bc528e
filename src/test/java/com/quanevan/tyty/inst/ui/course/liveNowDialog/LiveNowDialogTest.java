package com.quanevan.tyty.inst.ui.course.liveNowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.progress.LectureDetailActivity;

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
 * Going live now: a named school course is created, one lecture is scheduled from now for the
 * whole institution, and that lecture opens; a class course with no class picked sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveNowDialogTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("social/services/rest/course.POST.json", "{\"code\":0,\"courseDetail\":{\"id\":\"c9\",\"lectureType\":\"public_course\"}}");
        write("social/services/rest/course/Arrange.json", "{\"code\":0,\"course\":{\"lectures\":[{\"id\":77,\"groupId\":\"g1\","
                + "\"startTime\":\"2030-01-02 10:00:00\",\"endTime\":\"2030-01-02 11:00:00\"}]}}");
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "t1";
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

    @Test
    public void aSchoolCourseIsCreatedScheduledAndItsLectureOpens() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LiveNowDialog dialog = LiveNowDialog.show(activity, "Go live");
        assertEquals(View.GONE, dialog.findViewById(R.id.live_now_target).getVisibility());
        ((EditText) dialog.findViewById(R.id.live_now_course_name)).setText("Piano live");
        dialog.findViewById(R.id.live_now_start).performClick();

        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(LectureDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(77L, next.getLongExtra("lectureId", 0));
        assertFalse(dialog.isShowing());

        BackendServer.Request create = backend.getRequests().get(0);
        assertTrue(create.toString(), create.path.endsWith("/course") && create.body.contains("\"title\":\"Piano live\""));
        BackendServer.Request arrange = backend.getRequests().get(1);
        String body = arrange.body;
        assertTrue(body, body.contains("\"courseId\":\"c9\"") && body.contains("\"assignType\":\"inst\"")
                && body.contains("\"teacherId\":\"t1\"") && body.contains("\"startDate\":\"" + DateUtils.formatNowDate(true) + "\""));
        assertFalse(body, body.contains("groupIds") || body.contains("destId"));
    }

    @Test
    public void aClassCourseWithoutAClassSendsNothing() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LiveNowDialog dialog = LiveNowDialog.show(activity, "Go live");
        dialog.findViewById(R.id.live_now_type_class).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.live_now_target).getVisibility());
        ((EditText) dialog.findViewById(R.id.live_now_course_name)).setText("Piano live");
        dialog.findViewById(R.id.live_now_start).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShowing());
        assertTrue(backend.getRequests().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
