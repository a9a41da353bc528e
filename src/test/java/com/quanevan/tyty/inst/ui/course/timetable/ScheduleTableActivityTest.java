package com.quanevan.tyty.inst.ui.course.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.ConfigUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.entry.KLXTGlobal;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.course.EditLectureInfo;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.courseDetail.CourseDetailV3Activity;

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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import backend.BackendServer;
import backend.Settle;

/**
 * The school timetable lists the lectures of the server's today, steps to the next day, and a
 * tapped lecture opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTableActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/course/Lectures.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"lectures\":[{\"lectureId\":7,\"title\":\"Piano\",\"startDateTime\":\"2020-01-02 10:00:00\","
                + "\"startTime\":\"10:00:00\",\"endTime\":\"11:00:00\"}]}").getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "me";
    }

    @After
    public void tearDown() throws Exception {
        Settle.untilQuiet(backend);
        backend.stop();
    }

    @Test
    public void listsTodaysLecturesStepsADayAndOpensALecture() throws Exception {
        ScheduleTableActivity activity = Robolectric.buildActivity(ScheduleTableActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScheduleTableActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_schedule);
        waitForRows(list, 1);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(AppContext.instance.timeZone);
        Calendar day = Calendar.getInstance(AppContext.instance.timeZone);
        day.setTimeInMillis(AppContext.session.clock.now());
        String today = format.format(day.getTime());
        assertTrue(backend.getRequests().get(0).query.contains("startDate=" + today + "&endDate=" + today));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Piano", ((TextView) row.findViewById(R.id.tv_course_name)).getText().toString());
        assertEquals("10:00-11:00", ((TextView) row.findViewById(R.id.tv_start_and_end)).getText().toString());

        activity.findViewById(R.id.btn_schedule_next).performClick();
        waitForRows(list, 2);
        day.add(Calendar.DAY_OF_MONTH, 1);
        assertTrue(backend.getRequests().get(1).query.contains("startDate=" + format.format(day.getTime())));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(CourseDetailV3Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLectureDeletedInItsDetailLeavesTheDay() throws Exception {
        ActivityController<ScheduleTableActivity> controller = Robolectric.buildActivity(ScheduleTableActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScheduleTableActivity.class)).setup();
        RecyclerView list = controller.get().findViewById(R.id.rv_schedule);
        waitForRows(list, 1);
        Files.write(new File(data.getRoot(), "social/course/Lectures.json").toPath(), "{\"code\":0,\"lectures\":[]}".getBytes(StandardCharsets.UTF_8));

        // What the lecture detail sends once its lecture is deleted.
        AppContext.instance.eventCenter.post(158, new EditLectureInfo(EditLectureInfo.TYPE_DELETE, "", 0L));
        View empty = controller.get().findViewById(R.id.tv_schedule_empty);
        long end = System.currentTimeMillis() + 10000;
        while (empty.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void aLectureShowsItsTimetableHoursInItsDetail() throws Exception {
        TimeZone device = TimeZone.getDefault();
        TimeZone app = GlobalConfig.instance.defaultTimeZone;
        TimeZone session = AppContext.session.timeZone;
        TimeZone flags = AppContext.flags.timeZone;
        TimeZone setting = AppContext.KidsSetting2 == null ? null : AppContext.KidsSetting2.timeZone;
        try {
            File startup = new File(data.getRoot(), "user/services/rest/user/Startup.json");
            startup.getParentFile().mkdirs();
            Files.write(startup.toPath(), "{\"code\":0,\"timeZone\":\"GMT-05\",\"baseUrls\":[{\"key\":\"UserServiceBaseUrl\",\"value\":\"unused\"}]}".getBytes(StandardCharsets.UTF_8));
            Files.write(new File(data.getRoot(), "social/course/Lectures.json").toPath(), ("{\"code\":0,\"lectures\":[{\"lectureId\":7,\"title\":\"Scales\","
                    + "\"startDateTime\":\"2020-01-02 09:00:00\",\"startTime\":\"2020-01-02 09:00:00\",\"endTime\":\"2020-01-02 09:45:00\"}]}").getBytes(StandardCharsets.UTF_8));
            Files.write(new File(data.getRoot(), "social/course/CourseDetailV3.json").toPath(), ("{\"code\":0,\"courseDetail\":{\"id\":3,\"title\":\"Piano\",\"lecturesIds\":[\"7\"]},"
                    + "\"lectureDetail\":{\"id\":7,\"groupId\":\"g1\",\"courseId\":3,\"title\":\"Scales\",\"lessonIndex\":\"1\",\"lectureType\":\"offline\",\"startDateTime\":\"2020-01-02 09:00:00\","
                    + "\"startTime\":\"2020-01-02 09:00:00\",\"endTime\":\"2020-01-02 09:45:00\",\"teacher\":{\"userId\":\"t1\",\"nickname\":\"Amy\"}}}").getBytes(StandardCharsets.UTF_8));
            File group = new File(data.getRoot(), "social/group/Groups.json");
            group.getParentFile().mkdirs();
            Files.write(group.toPath(), "{\"code\":0,\"group\":{\"groupId\":\"g1\",\"title\":\"Class A\"}}".getBytes(StandardCharsets.UTF_8));
            // A device in UTC whose process zone the plugin's first start has set to GMT+08; the server's zone is GMT-05.
            GlobalConfig.instance.defaultTimeZone = TimeZone.getTimeZone("UTC");
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+08"));
            boolean[] started = new boolean[1];
            IntentHelper.startUp(null, false, false, ok -> started[0] = ok);
            long end = System.currentTimeMillis() + 10000;
            while (!started[0] && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(started[0]);
            // Then the plugin's start, as the Flutter host runs it; its preferences cache (one a process) holds an earlier test's.
            java.lang.reflect.Field cached = ConfigUtil.class.getDeclaredField("mPerfMap");
            cached.setAccessible(true);
            ((java.util.Map<?, ?>) cached.get(null)).clear();
            KLXTGlobal.initInstGlobal(RuntimeEnvironment.getApplication());

            ActivityController<ScheduleTableActivity> controller = Robolectric.buildActivity(ScheduleTableActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ScheduleTableActivity.class)).setup();
            RecyclerView list = controller.get().findViewById(R.id.rv_schedule);
            waitForRows(list, 2);
            assertEquals("09:00-09:45", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_start_and_end)).getText().toString());
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            ActivityController<CourseDetailV3Activity> detail = Robolectric.buildActivity(CourseDetailV3Activity.class, shadowOf(controller.get()).getNextStartedActivity()).setup();
            TextView time = detail.get().findViewById(R.id.tv_lecture_time);
            end = System.currentTimeMillis() + 10000;
            while (time.getText().length() == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals("2020-01-02 09:00-09:45", time.getText().toString());
            // The class name's answer lands while its detail is open.
            Settle.untilQuiet(backend);
            detail.pause().stop().destroy();
            controller.pause().stop().destroy();
        } finally {
            TimeZone.setDefault(device);
            GlobalConfig.instance.defaultTimeZone = app;
            AppContext.session.timeZone = session;
            AppContext.flags.timeZone = flags;
            if (AppContext.KidsSetting2 != null) AppContext.KidsSetting2.timeZone = setting;
        }
    }

    private void waitForRows(RecyclerView list, int requests) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 1200);
        } while ((backend.getRequests().size() < requests || list.findViewHolderForAdapterPosition(0) == null) && System.currentTimeMillis() < end);
    }
}
