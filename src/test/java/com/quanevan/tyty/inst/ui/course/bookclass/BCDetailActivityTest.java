package com.quanevan.tyty.inst.ui.course.bookclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eGroupRole;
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

/**
 * A student opens a teacher's day, sees its bookable times, and books the teacher's one course
 * into a free time.
 */
@RunWith(RobolectricTestRunner.class)
public class BCDetailActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("social/reservation/ReservationDetail.json", "{\"code\":0,\"reservationCourse\":{\"reservationId\":\"r9\","
                + "\"teacher\":{\"userId\":\"7\",\"nickname\":\"Ann\"},\"classPeriod\":1,"
                + "\"courses\":[{\"id\":\"3\",\"title\":\"Piano\",\"lectureType\":\"offline\"}],"
                + "\"allReserveTimes\":[{\"startTime\":\"2099-12-20 10:00:00\",\"endTime\":\"2099-12-20 11:00:00\"}]}}");
        write("social/reservation/ReservationRecords.json", "{\"code\":0,\"reservationRecords\":[]}");
        write("social/course/Lectures.json", "{\"code\":0,\"lectures\":[]}");
        write("social/reservation/ReservationRecord.json", "{\"code\":0}");
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        GlobalConfig.session.account.userId = "5";
        AppContext.session.user = GlobalConfig.session.account;
        AppContext.session.profile.role = eGroupRole.groupMember;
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
    public void aStudentBooksTheCourseIntoAFreeTime() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BCDetailActivity.class);
        intent.putExtra("KEY_TEACHER_ID", "7");
        intent.putExtra("KEY_SELECTED_DATE", "2099-12-20");
        BCDetailActivity activity = Robolectric.buildActivity(BCDetailActivity.class, intent).setup().get();
        RecyclerView times = activity.findViewById(R.id.rv_time);
        waitFor(() -> times.getAdapter() != null && times.getAdapter().getItemCount() == 1);
        assertTrue(backend.getRequests().get(0).query, backend.getRequests().get(0).query.contains("teacherId=7"));

        times.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        times.layout(0, 0, 1000, 2000);
        times.findViewHolderForAdapterPosition(0).itemView.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        findText(dialog, activity.getString(R.string.button_bc_book)).performClick();
        waitFor(() -> backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/ReservationRecord")));
        BackendServer.Request book = backend.getRequests().stream().filter(r -> r.path.endsWith("/ReservationRecord")).findFirst().get();
        assertEquals("POST", book.method);
        assertTrue(book.body, book.body.contains("\"reservationId\":\"r9\"") && book.body.contains("\"studentId\":\"5\"") && book.body.contains("\"id\":\"3\""));
    }

    @Test
    public void aBookingInTheOrderShowsItsCancelAndATapOnItAsksToCancel() throws Exception {
        write("social/reservation/ReservationRecords.json", "{\"code\":0,\"reservationRecords\":[{\"reservationRecordId\":\"rr1\","
                + "\"startDate\":\"2099-12-20 10:00:00\",\"endDate\":\"2099-12-20 11:00:00\",\"lectureStatus\":\"not_start\","
                + "\"reservationStatus\":\"reserved\",\"course\":{\"id\":\"3\",\"title\":\"Piano\",\"lectureType\":\"offline\"}}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BCDetailActivity.class);
        intent.putExtra("KEY_TEACHER_ID", "7");
        intent.putExtra("KEY_SELECTED_DATE", "2099-12-20");
        BCDetailActivity activity = Robolectric.buildActivity(BCDetailActivity.class, intent).setup().get();
        RecyclerView orders = activity.findViewById(R.id.rv_reservation_order);
        waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 1);

        orders.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        orders.layout(0, 0, 1000, orders.getMeasuredHeight());
        View cancel = findText(orders, activity.getString(R.string.button_bc_record_cancel));
        assertTrue(cancel != null && cancel.getHeight() > 0);
        while (!cancel.hasOnClickListeners()) cancel = (View) cancel.getParent();
        cancel.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.lecture_cancel_booking_title)) != null);
    }

    @Test
    public void aStudentsBookingShowsWhoBookedItAndNoStudentOrTag() throws Exception {
        write("social/reservation/ReservationRecords.json", "{\"code\":0,\"reservationRecords\":[{\"reservationRecordId\":\"rr1\","
                + "\"startDate\":\"2099-12-20 10:00:00\",\"endDate\":\"2099-12-20 11:00:00\",\"lectureStatus\":\"not_start\","
                + "\"reservationStatus\":\"reserved\",\"helpBooking\":true,\"reservationOperatorUser\":{\"userId\":\"7\",\"nickname\":\"Ann\"},"
                + "\"course\":{\"id\":\"3\",\"title\":\"Piano\",\"lectureType\":\"offline\"}}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BCDetailActivity.class);
        intent.putExtra("KEY_TEACHER_ID", "7");
        intent.putExtra("KEY_SELECTED_DATE", "2099-12-20");
        BCDetailActivity activity = Robolectric.buildActivity(BCDetailActivity.class, intent).setup().get();
        RecyclerView orders = activity.findViewById(R.id.rv_reservation_order);
        waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 1);

        orders.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        orders.layout(0, 0, 1000, orders.getMeasuredHeight());
        View row = orders.findViewHolderForAdapterPosition(0).itemView;
        TextView teacher = row.findViewById(R.id.tv_teacher);
        assertTrue(teacher.isShown());
        assertEquals(activity.getString(R.string.description_bc_book_by_teacher_sub) + "Ann", teacher.getText().toString());
        assertFalse(row.findViewById(R.id.tv_student).isShown());
        assertFalse(row.findViewById(R.id.tv_tag).isShown());
    }

    @Test
    public void aStudentOpensADayWithoutATeacherAndSeesTheBookingsOfTheDaysTeacher() throws Exception {
        write("social/reservation/ReservationDetail.json", "{\"code\":0,\"reservationCourse\":{\"reservationId\":\"r9\",\"classPeriod\":1}}");
        write("social/reservation/ReservationRecords.json", "{\"code\":0,\"reservationRecords\":[{\"reservationRecordId\":\"rr1\","
                + "\"startDate\":\"2099-12-20 10:00:00\",\"endDate\":\"2099-12-20 11:00:00\",\"lectureStatus\":\"not_start\","
                + "\"reservationStatus\":\"reserved\",\"course\":{\"id\":\"3\",\"title\":\"Piano\",\"lectureType\":\"offline\"}}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BCDetailActivity.class);
        intent.putExtra("KEY_TEACHER_ID", "7");
        intent.putExtra("KEY_SELECTED_DATE", "2099-12-20");
        BCDetailActivity activity = Robolectric.buildActivity(BCDetailActivity.class, intent).setup().get();
        RecyclerView orders = activity.findViewById(R.id.rv_reservation_order);
        waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 1);
        BackendServer.Request records = backend.getRequests().stream().filter(r -> r.path.endsWith("/ReservationRecords")).findFirst().get();
        assertTrue(records.query, records.query.contains("teacherId=7"));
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
