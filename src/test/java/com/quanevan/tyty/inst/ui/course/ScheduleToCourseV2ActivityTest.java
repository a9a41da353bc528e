package com.quanevan.tyty.inst.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.model.ScheduleCourseParam;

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

import backend.BackendServer;

/**
 * Scheduling from a class starts from the class's last arranged course, and the confirm button
 * posts that course's weekly times to the class.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleToCourseV2ActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/services/rest/course/Arrange/Group/g1/Last.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"arrangedCourse\":{\"courseId\":\"c7\",\"title\":\"Piano\",\"lectureType\":\"offline\","
                + "\"teacher\":{\"userId\":\"t1\",\"nickName\":\"Ann\"},\"arrangeTimes\":[{\"weekday\":3,\"startTime\":\"10:00\","
                + "\"endTime\":\"10:30\",\"duration\":\"30\"}]}}").getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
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
    public void theLastArrangedCourseIsPostedToTheClass() throws Exception {
        SGroupInfo group = new SGroupInfo();
        group.id = "g1";
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ScheduleToCourseV2Activity.launch(caller, new ScheduleCourseParam(group));
        Intent started = shadowOf(caller).getNextStartedActivity();
        ScheduleToCourseV2Activity activity = Robolectric.buildActivity(ScheduleToCourseV2Activity.class, started).setup().get();
        waitFor(activity, "GET", "/social/services/rest/course/Arrange/Group/g1/Last");

        ArrayList<View> buttons = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(buttons, activity.getString(R.string.button_q_ding), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        BackendServer.Request request = waitFor(activity, "POST", "/social/services/rest/course/Arrange");

        assertTrue(backend.getRequests().toString(), request != null);
        assertTrue(request.body, request.body.contains("\"courseId\":\"c7\"") && request.body.contains("\"teacherId\":\"t1\"")
                && request.body.contains("\"groupIds\":[\"g1\"]") && request.body.contains("\"weekday\":3") && request.body.contains("cycle_week"));
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private BackendServer.Request waitFor(Activity activity, String method, String path) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (BackendServer.Request sent : backend.getRequests()) {
                if (sent.method.equals(method) && sent.path.equals(path)) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                    return sent;
                }
            }
        }
        return null;
    }
}
