package com.quanevan.tyty.inst.ui.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.course.eLectureStatus;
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
 * The student's done lessons are listed; a long press on a lesson over the bought hours marks it
 * handled, and the screen reports the change when it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonRecordOnlyBeyondActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/services/rest/PeriodRecords/s1.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"consumePeriods\":[{\"lectureId\":\"L1\",\"courseTitle\":\"Piano\","
                + "\"exceedPeriodStatus\":\"unHandle\"}]}").getBytes(StandardCharsets.UTF_8));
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
    public void anExceedingLessonIsMarkedHandled() throws Exception {
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LessonRecordOnlyBeyondActivity.start(caller, "s1", null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        LessonRecordOnlyBeyondActivity activity = Robolectric.buildActivity(LessonRecordOnlyBeyondActivity.class, started).setup().get();
        ListView list = activity.findViewById(R.id.lv_lesson_record);
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(backend.getRequests().get(0).query.contains("done"));
        assertEquals("Piano", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_record_course)).getText().toString());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        boolean handled = false;
        end = System.currentTimeMillis() + 10000;
        while (!handled && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (BackendServer.Request sent : backend.getRequests()) {
                handled |= sent.path.equals("/social/services/rest/PeriodRecords/s1/L1/Handle");
            }
        }
        assertTrue(backend.getRequests().toString(), handled);
        LessonRecordFragment fragment = org.robolectric.util.ReflectionHelpers.getField(activity, "listFragment");
        while (!fragment.isChanged() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A device hands on only a result set before the screen finishes, so the change is read
        // while the screen is still open.
        boolean[] finishingWhenRead = {true};
        org.robolectric.util.ReflectionHelpers.setField(activity, "listFragment", new LessonRecordFragment(activity, "s1", eLectureStatus.done, null, activity, true) {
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
}
