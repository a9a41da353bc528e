package com.quanevan.tyty.inst.ui.course.bookclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.quanevan.tyty.common.customView.InputDialog;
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

/**
 * A student lists the teachers to book, filters them by a keyword and opens a teacher's times; a
 * teacher sees the own bookable times and booked lessons and opens the own times from the menu,
 * which show the sections that hold times, in order, and no empty one.
 */
@RunWith(RobolectricTestRunner.class)
public class BookClassTeacherAndStudentListTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("social/reservation/ReservationList.json", "{\"code\":0,\"reservations\":[{\"reservationId\":\"r9\","
                + "\"teacher\":{\"userId\":\"t1\",\"nickname\":\"Ann\"},\"reservedCount\":2,"
                + "\"allReserveTimes\":[{\"startTime\":\"09:00\",\"endTime\":\"10:00\",\"weekday\":1}]}]}");
        write("social/reservation/ReservationRecords.json", "{\"code\":0,\"reservationRecords\":[{\"reservationRecordId\":\"b1\","
                + "\"lectureId\":\"5\",\"startDate\":\"2026-12-20 10:00:00\",\"endDate\":\"2026-12-20 11:00:00\","
                + "\"reservationStatus\":\"reserved\",\"student\":{\"userId\":\"s1\",\"nickname\":\"Amy\"},"
                + "\"teacher\":{\"userId\":\"t1\",\"nickname\":\"Ann\"},\"course\":{\"id\":3,\"title\":\"Piano\",\"lectureType\":\"offline\"}}]}");
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        GlobalConfig.session.account.userId = "t1";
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
    public void aStudentFiltersTheTeachersAndOpensOnesDayToBook() throws Exception {
        BookClassStudentListActivity activity = Robolectric.buildActivity(BookClassStudentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookClassStudentListActivity.class)).setup().get();
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/reservation/ReservationList")));

        int before = backend.getRequests().size();
        findText(activity.getWindow().getDecorView(), activity.getString(R.string.button_shai_xuan)).performClick();
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.getEditText().setText("Ann");
        findText(dialog.getWindow().getDecorView(), activity.getString(R.string.button_q_ding)).performClick();
        waitFor(() -> backend.getRequests().size() > before && list.getAdapter().getItemCount() == 1);
        String query = backend.getRequests().get(before).query;
        assertTrue(query, query.contains("keyword=Ann") && query.contains("startPos=0"));

        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BCDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t1", next.getStringExtra("KEY_TEACHER_ID"));
    }

    @Test
    public void aTeacherSeesTheBookedLessonsAndOpensTheOwnTimes() throws Exception {
        BookClassTeacherListActivity activity = Robolectric.buildActivity(BookClassTeacherListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookClassTeacherListActivity.class)).setup().get();
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        // The schedule row and the one booked lesson.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        String records = backend.getRequests().stream().filter(r -> r.path.endsWith("ReservationRecords")).findFirst().get().query;
        assertTrue(records, records.contains("teacherId=t1") && records.contains("status=reserved"));

        findText(activity.getWindow().getDecorView(), activity.getString(R.string.button_course_more)).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView items = find(menu, ListView.class);
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        assertOpened(activity, "r9");
    }

    @Test
    public void theOwnTimesShowOnlyTheSectionsThatHoldTimes() throws Exception {
        write("social/reservation/r9.json", "{\"code\":0,\"reservationCourse\":{\"reservationId\":\"r9\",\"classPeriod\":1,"
                + "\"teacher\":{\"userId\":\"t1\",\"nickname\":\"Ann\"},"
                + "\"cycleTimes\":[{\"weekday\":1,\"startTime\":\"09:00:00\",\"endTime\":\"10:00:00\"}],\"calendarTimes\":[],"
                + "\"restTimes\":[{\"restStartDate\":\"2026-12-24 00:00:00\",\"restEndDate\":\"2026-12-26 23:59:00\"}],"
                + "\"courses\":[{\"id\":3,\"title\":\"Piano\",\"lectureType\":\"offline\"}],\"introduction\":\"Bring a book.\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BCMyTimeActivity.class).putExtra("KEY_RESERVATION_ID", "r9");
        BCMyTimeActivity activity = Robolectric.buildActivity(BCMyTimeActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> findText(root, "Bring a book.") != null);
        root.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1024, 600);

        // The special times are empty: their section takes no room.
        assertEquals(View.GONE, activity.findViewById(R.id.rv_special_time).getVisibility());
        int top = -1;
        for (int id : new int[]{R.id.rv_convention_time, R.id.rv_rest_time, R.id.rv_course, R.id.tv_remark}) {
            View section = activity.findViewById(id);
            assertTrue(activity.getResources().getResourceEntryName(id), section.isShown() && section.getTop() > top);
            top = section.getTop();
        }
    }

    private static void assertOpened(Activity activity, String reservationId) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BCMyTimeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(reservationId, next.getStringExtra("KEY_RESERVATION_ID"));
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
