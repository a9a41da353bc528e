package com.quanevan.tyty.inst.ui.LearnWord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.activity.RewardActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;
import backend.Settle;

/**
 * A finished dictation is saved as a record (each lesson once, every word) and the reward screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DictationAchievementActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.MediaServiceBaseUrl = server + "media";
        GlobalConfig.session.account = new UserConfig(app);
        File file = new File(data.getRoot(), "media/dictation/Record.POST.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"contentId\":\"d1\"}".getBytes("UTF-8"));
    }

    @After
    public void tearDown() throws Exception {
        Settle.untilQuiet(backend);
        backend.stop();
    }

    @Test
    public void aFinishedDictationIsSavedThenRewarded() throws Exception {
        String words = "[{\"id\":1,\"parentId\":\"5\",\"word\":\"sun\"},{\"id\":2,\"parentId\":\"5\",\"word\":\"moon\"},"
                + "{\"id\":3,\"parentId\":\"7\",\"word\":\"star\"}]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DictationAchievementActivity.class).putExtra("KWordList", words);
        DictationAchievementActivity activity = Robolectric.buildActivity(DictationAchievementActivity.class, intent).setup().get();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
        }

        BackendServer.Request saved = backend.getRequests().stream().filter(r -> r.path.equals("/media/dictation/Record")).findFirst().get();
        assertEquals("/media/dictation/Record", saved.path);
        String body = saved.body.replace(" ", "");
        assertTrue(body, body.contains("\"lessonIds\":[5,7]") && body.contains("\"wordIds\":[1,2,3]") && body.contains("\"wordCount\":3"));
        assertEquals(RewardActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFailedSaveTakesTheLoadingAway() throws Exception {
        Files.write(new File(data.getRoot(), "media/dictation/Record.POST.json").toPath(), "{\"code\":1,\"message\":\"busy\"}".getBytes("UTF-8"));
        String words = "[{\"id\":1,\"parentId\":\"5\",\"word\":\"sun\"}]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DictationAchievementActivity.class).putExtra("KWordList", words);
        Robolectric.buildActivity(DictationAchievementActivity.class, intent).setup();
        Settle.untilQuiet(backend);

        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/media/dictation/Record")));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading != null);
        assertFalse(loading.isShowing());
    }
}
