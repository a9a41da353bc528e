package com.quanevan.tyty.inst.ui.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The lesson records list a student's roll-called lessons; in the old page mode a long press on a
 * lesson over the bought hours marks it handled, and the screen reports the change when it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonRecordActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        write("social/PeriodRecords/s1.json", "{\"code\":0,\"consumePeriods\":[{\"courseTitle\":\"Piano\",\"groupName\":\"C1\","
                + "\"teacherName\":\"Ann\",\"startDate\":\"2026-12-01\",\"startTime\":\"10:00\",\"endTime\":\"11:00\",\"lectureId\":\"L7\","
                + "\"lectureStatus\":\"done\",\"consumePeriod\":\"1\",\"exceedPeriod\":\"1\",\"exceedPeriodStatus\":\"unHandle\"}]}");
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "u1";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void doneLessonsListAndALongPressMarksAnOverHoursLessonHandled() throws Exception {
        LessonRecordParams params = new LessonRecordParams();
        params.setOldPage(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonRecordActivity.class)
                .putExtra("userId", "s1").putExtra("params", params);
        LessonRecordActivity activity = Robolectric.buildActivity(LessonRecordActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_lesson_record);
        idleUntil(() -> list.getAdapter().getCount() > 0);

        assertTrue(backend.getRequests().get(0).query, backend.getRequests().get(0).query.contains("lectureCallStatus=done"));
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        View row = list.getChildAt(0);
        assertEquals("Piano", ((TextView) row.findViewById(R.id.tv_record_course)).getText().toString());
        assertEquals("Over the bought hours by 1", ((TextView) row.findViewById(R.id.tv_record_exceed)).getText().toString());

        int before = backend.getRequests().size();
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        idleUntil(() -> backend.getRequests().size() > before + 1);
        assertTrue(backend.getRequests().get(before).path, backend.getRequests().get(before).path.endsWith("PeriodRecords/s1/L7/Handle"));

        // A device hands on only a result set before the screen finishes, so the change is read
        // while the screen is still open.
        LessonRecordFragment fragment = org.robolectric.util.ReflectionHelpers.getField(activity, "currentFragment");
        boolean[] finishingWhenRead = {true};
        org.robolectric.util.ReflectionHelpers.setField(activity, "currentFragment", new LessonRecordFragment(activity, "s1",
                com.quanevan.service.social.model.course.eLectureStatus.done, null, activity, true) {
            @Override
            public boolean isChanged() {
                finishingWhenRead[0] = activity.isFinishing();
                return fragment.isChanged();
            }
        });
        activity.onBackPressed();
        assertFalse(finishingWhenRead[0]);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void theFilterHandsOnTheCheckedStatuses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonRecordActivity.class).putExtra("userId", "s1");
        LessonRecordActivity activity = Robolectric.buildActivity(LessonRecordActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_lesson_record);

        com.quanevan.service.social.model.course.SPeriodSearchParam[] chosen = new com.quanevan.service.social.model.course.SPeriodSearchParam[1];
        LessonRecordFilterPopup popup = new LessonRecordFilterPopup(activity, new com.quanevan.service.social.model.course.SPeriodSearchParam("s1",
                com.quanevan.service.social.model.course.eLectureStatus.done), param -> chosen[0] = param);
        popup.show(list);
        android.view.View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((android.widget.RadioGroup) content.findViewById(R.id.rg_filter_lecture_status)).check(3);
        ((android.widget.RadioGroup) content.findViewById(R.id.rg_filter_exceed_status)).check(3);
        content.findViewById(R.id.btn_filter_ok).performClick();
        com.quanevan.service.social.model.course.SPeriodSearchParam param = chosen[0];
        assertEquals(com.quanevan.service.social.model.course.eLectureStatus.absent, param.getLectureStatus());
        assertEquals(com.quanevan.service.social.model.course.eExceedPeriodStatus.unHandle, param.getExceedPeriodStatus());
    }
}
