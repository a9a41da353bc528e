package com.quanevan.tyty.inst.ui.course.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.course.eLectureStatus;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;
import backend.Settle;

/**
 * A lecture's roll-call list: the students come from the lecture's user list, each row with its
 * attendance; the amount column stays out for a user who may not arrange courses.
 */
@RunWith(RobolectricTestRunner.class)
public class LectureDetailActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/course/LectureUsers.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"lecture\":{\"id\":7,\"sdutentNumber\":1,\"leaveNumber\":\"0\",\"absentNumber\":\"1\","
                + "\"attendanceNumber\":0,\"classPeriod\":1},\"lectureUsers\":["
                + "{\"user\":{\"userId\":\"s1\",\"nickname\":\"Amy\"},\"lectureStatus\":\"absent\",\"expensesPrice\":\"20\"}]}")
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
    public void tearDown() throws Exception {
        Settle.untilQuiet(backend);
        backend.stop();
    }

    @Test
    public void listsTheLectureStudentsWithTheirAttendance() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LectureDetailActivity.class)
                .putExtra("lectureId", 7L).putExtra("datePeriod", "Mon");
        LectureDetailActivity activity = Robolectric.buildActivity(LectureDetailActivity.class, intent).setup().get();

        ListView list = LectureHiddenUserActivityTest.find(activity.getWindow().getDecorView(), ListView.class);
        View row = null;
        long end = System.currentTimeMillis() + 10000;
        while (row == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() && row == null; i++) {
                View v = list.getAdapter().getView(i, null, list);
                if (v.findViewById(R.id.lecture_user_name) != null) row = v;
            }
        }
        assertTrue(backend.getRequests().get(0).query.contains("lectureId=7"));
        assertEquals("Amy", ((TextView) row.findViewById(R.id.lecture_user_name)).getText().toString());
        assertEquals(eLectureStatus.absent.getStatusText(), ((TextView) row.findViewById(R.id.lecture_user_status)).getText().toString());
        assertEquals(AppContext.settings.isAmountHidden() ? View.GONE : View.VISIBLE, row.findViewById(R.id.lecture_user_amount).getVisibility());
    }

    @Test
    public void aLectureThatHidesStudentsOpensTheirListFromTheHint() throws Exception {
        Files.write(new File(data.getRoot(), "social/course/LectureUsers.json").toPath(), ("{\"code\":0,\"lecture\":{\"id\":7,\"title\":\"Piano\","
                + "\"sdutentNumber\":1,\"leaveNumber\":\"0\",\"absentNumber\":\"0\",\"attendanceNumber\":1,\"classPeriod\":1},\"lectureUsers\":["
                + "{\"user\":{\"userId\":\"s1\",\"nickname\":\"Amy\"},\"lectureStatus\":\"done\"}],"
                + "\"hideLectureUsers\":[{\"user\":{\"userId\":\"s2\",\"nickname\":\"Ben\"},\"lectureStatus\":\"not_start\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LectureDetailActivity.class)
                .putExtra("lectureId", 7L).putExtra("datePeriod", "Mon");
        org.robolectric.android.controller.ActivityController<LectureDetailActivity> controller =
                Robolectric.buildActivity(LectureDetailActivity.class, intent).setup();
        LectureDetailActivity activity = controller.get();
        View hint = activity.findViewById(R.id.list_header_clickable_item_img);
        long end = System.currentTimeMillis() + 10000;
        while (hint.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, hint.getVisibility());

        ((View) hint.getParent()).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        findText(tip.getWindow().getDecorView(), activity.getString(R.string.description_stu_ckbycdxy)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LectureHiddenUserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("hidden_users").contains("Ben"));
        controller.pause().stop().destroy();
    }

    @Test
    public void theAllPresentButtonIsHiddenWithItsContainer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LectureDetailActivity.class)
                .putExtra("lectureId", 7L).putExtra("datePeriod", "Mon");
        org.robolectric.android.controller.ActivityController<LectureDetailActivity> controller =
                Robolectric.buildActivity(LectureDetailActivity.class, intent).setup();
        LectureDetailActivity activity = controller.get();

        assertFalse(activity.findViewById(R.id.bottom_lecture_signin_all).isShown());
        controller.pause().stop().destroy();
    }

    @Test
    public void aRowWithAnUnhandledLeaveIsPolledOnTheMainThread() throws Exception {
        Files.write(new File(data.getRoot(), "social/course/LectureUsers.json").toPath(), ("{\"code\":0,\"lecture\":{\"id\":7,"
                + "\"sdutentNumber\":1,\"leaveNumber\":\"1\",\"absentNumber\":\"0\",\"attendanceNumber\":0,\"classPeriod\":1},\"lectureUsers\":["
                + "{\"user\":{\"userId\":\"s1\",\"nickname\":\"Amy\"},\"lectureStatus\":\"leave\",\"handerResult\":\"unHandle\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LectureDetailActivity.class)
                .putExtra("lectureId", 7L).putExtra("datePeriod", "Mon");
        org.robolectric.android.controller.ActivityController<LectureDetailActivity> controller =
                Robolectric.buildActivity(LectureDetailActivity.class, intent).setup();
        ListView list = LectureHiddenUserActivityTest.find(controller.get().getWindow().getDecorView(), ListView.class);
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // while the main thread does nothing, the ticker reloads nothing
        long before = loads();
        Thread.sleep(2500);
        assertEquals(before, loads());
        end = System.currentTimeMillis() + 10000;
        while (loads() == before && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause().stop().destroy();
        assertTrue(loads() > before);
    }

    private long loads() {
        return backend.getRequests().stream().filter(r -> r.path.equals("/social/course/LectureUsers")).count();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
