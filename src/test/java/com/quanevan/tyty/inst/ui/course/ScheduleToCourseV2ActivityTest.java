package com.quanevan.tyty.inst.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.ArrangeTime;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.user.model.SUser;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import backend.BackendServer;
import y9.LoginChecker;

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
        waitForCourse(activity);

        ArrayList<View> buttons = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(buttons, activity.getString(R.string.button_q_ding), View.FIND_VIEWS_WITH_TEXT);
        passTapGuard();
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

    @Test
    public void editingTheFollowingLecturesHandsTheirFirstLectureBack() throws Exception {
        SCourseArgu course = new SCourseArgu();
        course.id = "c7";
        course.title = "Piano";
        course.arrangeTimes = new ArrayList<>();
        course.arrangeTimes.add(new ArrangeTime(3, "10:00:00", "10:30:00", "30"));
        SLecture lecture = new SLecture();
        lecture.id = 9;
        lecture.lectureType = eLectureType.offline;
        lecture.teacher = new SUser();
        lecture.teacher.userId = "t1";
        ScheduleCourseParam param = new ScheduleCourseParam("c7", "Piano", 1, eLectureType.offline);
        param.groupInfo = new SGroupInfo();
        param.groupInfo.id = "g1";
        param.fromEntrance = ScheduleCourseParam.eEntrance.fromEditFollowCourse;
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ScheduleToCourseV2Activity.launchForEdit(caller, param, course, lecture, (code, result) -> { });
        Intent started = shadowOf(caller).getNextStartedActivity();
        ScheduleToCourseV2Activity activity = Robolectric.buildActivity(ScheduleToCourseV2Activity.class, started).setup().get();
        waitForCourse(activity);

        ArrayList<View> buttons = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(buttons, activity.getString(R.string.button_q_ding), View.FIND_VIEWS_WITH_TEXT);
        passTapGuard();
        buttons.get(0).performClick();
        assertTrue(backend.getRequests().toString(), waitFor(activity, "PUT", "/social/services/rest/course/Lecture/9") != null);
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The course details and the course's lecture list act on code 171 only.
        assertEquals(171, shadowOf(activity).getResultCode());
        assertEquals(9L, shadowOf(activity).getResultIntent().getLongExtra("kFirstLectureId", 0L));
    }

    @Test
    public void aSmartClassroomCourseWithoutLessonsCountsNone() throws Exception {
        File file = new File(data.getRoot(), "social/services/rest/course/c7/Lesson/Lock.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"units\":[]}".getBytes(StandardCharsets.UTF_8));
        SGroupInfo group = new SGroupInfo();
        group.id = "g1";
        ScheduleCourseParam param = new ScheduleCourseParam(group);
        param.isSmartClassroom = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleToCourseV2Activity.class).putExtra("kParameter", param);
        ScheduleToCourseV2Activity activity = Robolectric.buildActivity(ScheduleToCourseV2Activity.class, intent).setup().get();
        waitForCourse(activity);

        View row = lessonsRow(activity.getWindow().getDecorView());
        passTapGuard();
        row.findViewById(R.id.iv_edit_select).performClick();
        assertTrue(waitFor(activity, "GET", "/social/services/rest/course/c7/Lesson/Lock") != null);

        String count = null;
        long end = System.currentTimeMillis() + 10000;
        while (!"0".equals(count) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            count = ((TextView) lessonsRow(activity.getWindow().getDecorView()).findViewById(R.id.et_value)).getText().toString();
        }
        assertEquals("0", count);
    }

    @Test
    public void theCalendarTabsAddClassTimeOpensTheCalendarPicker() throws Exception {
        SGroupInfo group = new SGroupInfo();
        group.id = "g1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleToCourseV2Activity.class).putExtra("kParameter", new ScheduleCourseParam(group));
        ScheduleToCourseV2Activity activity = Robolectric.buildActivity(ScheduleToCourseV2Activity.class, intent).setup().get();
        waitForCourse(activity);
        passTapGuard();
        tappable(text(activity.getWindow().getDecorView(), activity.getString(R.string.description_rlpk))).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View add = tappable(text(activity.getWindow().getDecorView(), activity.getString(R.string.description_tjsksj)));
        assertTrue("Add class time takes no tap", add != null);
        Dialog before = ShadowDialog.getLatestDialog();
        passTapGuard();
        add.performClick();
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The shown view with this text, in the form laid out at full length. */
    private static View text(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        layOut(root);
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) if (view.isShown()) return view;
        return null;
    }

    /** The view itself or the nearest one around it that takes a tap, inside its list row. */
    private static View tappable(View view) {
        while (view != null && !view.hasOnClickListeners())
            view = view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView) ? (View) view.getParent() : null;
        return view;
    }

    /** Lays the form out at full length, so that views below the window's height are laid out too. */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1024, 2400);
    }

    /** Waits until the form shows the class's last arranged course. */
    private static void waitForCourse(Activity activity) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        while (found.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            activity.getWindow().getDecorView().findViewsWithText(found, "Piano", View.FIND_VIEWS_WITH_TEXT);
        }
    }

    /** The double-tap guard keeps the last tap of earlier tests: it takes now as the last tap, and a second later a tap counts. */
    private static void passTapGuard() {
        LoginChecker.canClick(Long.MIN_VALUE);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    /** The "Lessons" row of the weekly tab's form, laid out. */
    private static View lessonsRow(View root) {
        ArrayList<View> titles = new ArrayList<>();
        layOut(root);
        shadowOf(Looper.getMainLooper()).idle();
        layOut(root);
        root.findViewsWithText(titles, "Lessons", View.FIND_VIEWS_WITH_TEXT);
        View row = titles.get(0);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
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
