package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.task.ListenTask;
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

import backend.BackendServer;

/**
 * The audio task player: a task without its audio loads the task's lesson first, and the lesson
 * is marked as studied even when the load fails; close leaves the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayingTaskActivityPortTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.user = new UserConfig(app);
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.token = "tok";
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.MediaServiceBaseUrl = server + "media";
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void tapsBeforeTheAudioIsLoadedLeaveTheScreenOpen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayingTaskActivityPort.class);
        intent.putExtra(ListenTask.class.getName(), "{\"mElement\":{\"task\":{\"title\":\"Listen\",\"lessonId\":\"L1\"}},\"mBvLesson\":{\"mLessonId\":\"L1\"}}");
        AudioPlayingTaskActivityPort activity = Robolectric.buildActivity(AudioPlayingTaskActivityPort.class, intent).setup().get();

        activity.findViewById(R.id.bar_play_bg).performClick();
        View seekBar = activity.findViewById(R.id.audio_play_seekbar_progress);
        seekBar.layout(0, 0, 400, 40);
        long now = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 20, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 200, 20, 0));

        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.close_funpark).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTaskLessonIsLoadedAndMarked() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayingTaskActivityPort.class);
        intent.putExtra(ListenTask.class.getName(), "{\"mElement\":{\"task\":{\"title\":\"Listen\",\"lessonId\":\"L1\"}},\"mBvLesson\":{\"mLessonId\":\"L1\"}}");
        AudioPlayingTaskActivityPort activity = Robolectric.buildActivity(AudioPlayingTaskActivityPort.class, intent).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (backend.getRequests().size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, backend.getRequests().size());
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/media/lesson/L1")));
        assertEquals("/social/achievements/UsageRecord/L1", backend.getRequests().get(1).path);
        activity.findViewById(R.id.close_funpark).performClick();
        assertTrue(activity.isFinishing());
    }
}
