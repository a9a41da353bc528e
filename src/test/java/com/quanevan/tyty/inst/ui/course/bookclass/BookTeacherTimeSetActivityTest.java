package com.quanevan.tyty.inst.ui.course.bookclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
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

import backend.BackendServer;
import backend.Settle;

/**
 * A teacher's row in the time manager opens the teacher's time setting, which shows the saved weekly
 * times (the days sharing one time in one row) and saves them back for the teacher.
 */
@RunWith(RobolectricTestRunner.class)
public class BookTeacherTimeSetActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("social/reservation/ReservationList.json", "{\"code\":0,\"reservations\":[{\"reservationId\":\"r9\","
                + "\"teacher\":{\"userId\":\"7\",\"nickname\":\"Ann\"},\"reservedCount\":2}]}");
        write("social/reservation/r9.json", "{\"code\":0,\"reservationCourse\":{\"reservationId\":\"r9\",\"classPeriod\":2,"
                + "\"teacher\":{\"userId\":\"7\",\"nickname\":\"Ann\"},\"cycleTimes\":["
                + "{\"weekday\":1,\"startTime\":\"09:00:00\",\"endTime\":\"09:30:00\"},"
                + "{\"weekday\":3,\"startTime\":\"09:00:00\",\"endTime\":\"09:30:00\"}]}}");
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.instInfo = AppContext.session.institution = new MyInstitution(app);
        // The double-tap guards keep their last taps across tests, while the clock starts anew.
        java.lang.reflect.Field lastClick = y9.LoginChecker.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -1);
        java.lang.reflect.Field lastClickById = y9.LoginChecker.class.getDeclaredField("lastClickById");
        lastClickById.setAccessible(true);
        ((android.util.SparseArray<?>) lastClickById.get(null)).clear();
    }

    @After
    public void tearDown() throws Exception {
        Settle.untilQuiet(backend);
        backend.stop();
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void savesTheTeachersWeeklyTimes() throws Exception {
        BookTeacherTimeSetActivity activity = open("r9");
        RecyclerView times = activity.findViewById(R.id.rv_schedule_time);
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) times.getAdapter()).getData().size());
        assertEquals("2", ((TextView) activity.findViewById(R.id.et_value)).getText().toString());

        findText(activity.getWindow().getDecorView(), activity.getString(R.string.button_q_ding)).performClick();
        waitFor(activity::isFinishing);
        BackendServer.Request put = last("PUT");
        assertEquals("PUT /social/reservation/Reservation/r9", put.method + " " + put.path);
        assertTrue(put.body, put.body.contains("\"teacherIds\":[7]") && put.body.contains("\"classPeriod\":2")
                && put.body.contains("\"weekday\":1") && put.body.contains("\"weekday\":3") && put.body.contains("\"startTime\":\"09:00:00\""));
    }

    @Test
    public void savesAClearedClassPeriodAsZero() throws Exception {
        BookTeacherTimeSetActivity activity = open("r9");
        ((TextView) activity.findViewById(R.id.et_value)).setText("");

        findText(activity.getWindow().getDecorView(), activity.getString(R.string.button_q_ding)).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        findText(confirm.getWindow().getDecorView(), activity.getString(R.string.button_q_ding)).performClick();
        waitFor(() -> last("PUT") != null);
        BackendServer.Request put = last("PUT");
        assertEquals("PUT /social/reservation/Reservation/r9", put.method + " " + put.path);
        assertTrue(put.body, put.body.contains("\"classPeriod\":0"));
    }

    @Test
    public void picksAnOfflineCourseForTheTeacher() throws Exception {
        write("social/course/CourseList.json", "{\"code\":0,\"courses\":[{\"id\":\"c1\",\"commodityMapId\":\"m1\","
                + "\"title\":\"Phonics\",\"lectureType\":\"offline\",\"number\":12}]}");
        BookTeacherTimeSetActivity timeSet = open("r9");
        View add = findText(timeSet.getWindow().getDecorView(), timeSet.getString(R.string.button_bc_add_offline_course));
        ((View) add.getParent().getParent()).performClick();
        Intent pick = shadowOf(timeSet).getNextStartedActivity();
        assertEquals("offline", pick.getStringExtra("type"));

        BookSelectCourseActivity picker = Robolectric.buildActivity(BookSelectCourseActivity.class, pick).setup().get();
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("Phonics", ((TextView) row.findViewById(R.id.tv_course_title)).getText().toString());
        row.performClick();
        BackendServer.Request post = last("POST");
        assertEquals("POST /social/course/CourseList", post.method + " " + post.path);
        assertTrue(post.body, post.body.contains("\"types\":[\"offline\",\"smartClassroom\"]"));
        // the first page is 0-19, a page of 20
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.body != null && r.body.contains("\"startPos\":0,\"endPos\":19")));
        findText(picker.getWindow().getDecorView(), picker.getString(R.string.button_q_ding)).performClick();
        assertTrue(picker.isFinishing());

        shadowOf(timeSet).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        findText(timeSet.getWindow().getDecorView(), timeSet.getString(R.string.button_q_ding)).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(findText(confirm.getWindow().getDecorView(), timeSet.getString(R.string.message_bc_save_time_set)) != null);
        findText(confirm.getWindow().getDecorView(), timeSet.getString(R.string.button_q_ding)).performClick();
        waitFor(() -> last("PUT") != null);
        BackendServer.Request put = last("PUT");
        assertTrue(put.body, put.body.contains("\"courses\":[{") && put.body.contains("\"title\":\"Phonics\""));
    }

    /** The last request of a method (screens left open by other tests may ask for their lists meanwhile). */
    private BackendServer.Request last(String method) {
        java.util.List<BackendServer.Request> requests = backend.getRequests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).method.equals(method)) return requests.get(i);
        }
        return null;
    }

    private BookTeacherTimeSetActivity open(String reservationId) throws Exception {
        BCTimeManagerActivity manager = Robolectric.buildActivity(BCTimeManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BCTimeManagerActivity.class)).setup().get();
        RecyclerView list = find(manager.getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(manager).getNextStartedActivity();
        assertEquals(reservationId, intent.getStringExtra("key_reservationId"));
        BookTeacherTimeSetActivity activity = Robolectric.buildActivity(BookTeacherTimeSetActivity.class, intent).setup().get();
        TextView teacher = activity.findViewById(R.id.tv_teacher);
        waitFor(() -> "Ann".contentEquals(teacher.getText()));
        return activity;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("waited too long", condition.met());
    }
}
