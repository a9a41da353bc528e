package com.quanevan.tyty.inst.ui.course.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.common.model.user.MyProfile;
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
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import backend.BackendServer;

/**
 * The leave screen counts the lectures of the chosen day's Sunday-to-Saturday week, lists that
 * day's lectures (another day tapped in the week lists that day's), and a tapped lecture opens a
 * new leave request for it.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveLectureListActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("social/services/rest/course/Schedule/Statistics.json", "{\"code\":0,\"statistics\":[{\"date\":\"2030-01-02\",\"lecture\":1}]}");
        write("social/services/rest/course/Lectures.json", "{\"code\":0,\"lectures\":[{\"id\":7,\"title\":\"Piano\","
                + "\"startTime\":\"2030-01-02 10:00:00\",\"endTime\":\"2030-01-02 11:00:00\",\"groupName\":\"C1\"}]}");
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "u1";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.role = eGroupRole.groupMember;
        MyInstitution institution = new MyInstitution(app);
        AppContext.session.instInfo = AppContext.session.institution = institution;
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
    public void dayLecturesAreListedAndOpenANewLeaveRequest() throws Exception {
        Calendar day = Calendar.getInstance(AppContext.instance.timeZone);
        day.clear();
        day.set(2030, Calendar.JANUARY, 2, 12, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveLectureListActivity.class).putExtra("KEY_CHOOSE_DATE", day.getTimeInMillis());
        LeaveLectureListActivity activity = Robolectric.buildActivity(LeaveLectureListActivity.class, intent).setup().get();

        RecyclerView list = null;
        long end = System.currentTimeMillis() + 10000;
        while ((list == null || list.findViewHolderForAdapterPosition(0) == null
                || list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_leave_lecture) == null)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = findRecycler(activity.getWindow().getDecorView());
            if (list != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 800, 1200);
            }
        }

        // Wednesday 2 January 2030 lies in the week of Sunday 30 December to Saturday 5 January.
        String statistics = backend.getRequests().get(0).query;
        assertTrue(statistics, statistics.contains("startDate=2029-12-30") && statistics.contains("endDate=2030-01-05"));
        assertTrue(backend.getRequests().get(1).query.contains("startDate=2030-01-02&endDate=2030-01-02"));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Piano", ((TextView) row.findViewById(R.id.tv_leave_lecture)).getText().toString());
        assertEquals("10:00-11:00", ((TextView) row.findViewById(R.id.tv_leave_time)).getText().toString());

        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeaveDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("create_leave", started.getStringExtra("leave_type"));
    }

    @Test
    public void aMinimumNoticeShowsTheLeaveHint() throws Exception {
        AppContext.session.instInfo.instExtendConfig.requestLeaveMinMinutes = 120;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveLectureListActivity.class);
        org.robolectric.android.controller.ActivityController<LeaveLectureListActivity> controller =
                Robolectric.buildActivity(LeaveLectureListActivity.class, intent).setup();
        LeaveLectureListActivity activity = controller.get();
        TextView warning = activity.findViewById(R.id.tv_warning);
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_warning).getVisibility());
        assertTrue(warning.getText().toString().contains("2"));
        controller.pause().stop().destroy();
    }

    @Test
    public void anotherDayTappedInTheWeekListsThatDaysLectures() throws Exception {
        Calendar day = Calendar.getInstance(AppContext.instance.timeZone);
        day.clear();
        day.set(2030, Calendar.JANUARY, 2, 12, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveLectureListActivity.class).putExtra("KEY_CHOOSE_DATE", day.getTimeInMillis());
        ActivityController<LeaveLectureListActivity> controller = Robolectric.buildActivity(LeaveLectureListActivity.class, intent).setup();
        showsLecture(controller.get(), "Piano");

        write("social/services/rest/course/Lectures.json", "{\"code\":0,\"lectures\":[{\"id\":8,\"title\":\"Violin\","
                + "\"startTime\":\"2030-01-03 10:00:00\",\"endTime\":\"2030-01-03 11:00:00\",\"groupName\":\"C1\"}]}");
        ViewGroup week = controller.get().findViewById(R.id.homeworklist_calendar_view);
        ViewGroup page = (ViewGroup) week.getChildAt(week.getChildCount() - 1);
        for (int i = 0; i < page.getChildCount(); i++) {
            View cell = page.getChildAt(i);
            String text = ((TextView) cell.findViewById(R.id.item_day_tv)).getText().toString();
            if (text.equals("01/03") || text.equals("1/3")) {
                float x = cell.getLeft() + cell.getWidth() / 2f;
                week.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
                week.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
            }
        }

        showsLecture(controller.get(), "Violin");
        assertTrue(backend.getRequests().toString(), backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/course/Lectures")
                && r.query.contains("startDate=2030-01-03&endDate=2030-01-03")));
        controller.pause().stop().destroy();
    }

    /** Waits until the list's first row names the lecture. */
    private static void showsLecture(LeaveLectureListActivity activity, String title) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = findRecycler(activity.getWindow().getDecorView());
            if (list != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 800, 1200);
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
                TextView text = row == null ? null : row.itemView.findViewById(R.id.tv_leave_lecture);
                if (text != null && text.getText().toString().equals(title)) return;
            }
        }
        throw new AssertionError("the list doesn't show " + title);
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
