package com.quanevan.tyty.inst.ui.LearnWord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;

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
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.Settle;

/**
 * The dictation reads every word (a word whose audio can't play counts as read), then opens the
 * result with the words and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LwordListenActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.session.account = new UserConfig(app);
    }

    @After
    public void tearDown() throws Exception {
        Settle.untilQuiet(backend);
        backend.stop();
    }

    @Test
    public void everyWordIsReadThenTheResultOpens() throws Exception {
        String audio = "http://" + backend.getAddress() + "/audio/";
        String words = "[{\"id\":1,\"parentId\":\"5\",\"word\":\"sun\",\"wordDescVoiceUrl\":\"" + audio + "1.mp3\"},"
                + "{\"id\":2,\"parentId\":\"5\",\"word\":\"moon\",\"wordDescVoiceUrl\":\"" + audio + "2.mp3\"}]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LwordListenActivity.class).putExtra("KWordList", words);
        LwordListenActivity activity = Robolectric.buildActivity(LwordListenActivity.class, intent).setup().get();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            next = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull(next);
        assertEquals(DictationAchievementActivity.class.getName(), next.getComponent().getClassName());
        String sent = next.getStringExtra("KWordList");
        assertTrue(sent, sent.contains("sun") && sent.contains("moon"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingWhileDownloadingStartsNothingLater() throws Exception {
        ServerSocket slow = new ServerSocket(0);
        String audio = "http://127.0.0.1:" + slow.getLocalPort() + "/audio/";
        String words = "[{\"id\":1,\"parentId\":\"5\",\"word\":\"sun\",\"wordDescVoiceUrl\":\"" + audio + "1.mp3\"}]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LwordListenActivity.class).putExtra("KWordList", words);
        ActivityController<LwordListenActivity> controller = Robolectric.buildActivity(LwordListenActivity.class, intent).setup();
        LwordListenActivity activity = controller.get();
        activity.onBackPressed();
        controller.pause().stop().destroy();
        slow.close();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
