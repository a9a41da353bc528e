package com.quanevan.tyty.inst.ui.memorizeWords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.Word;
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
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

/** A lesson's word review: retraining studies the words answered wrongly again. */
@RunWith(RobolectricTestRunner.class)
public class WordsReviewActivityTest {

    /** The lesson's study screen that opens the review. */
    public static class HostActivity extends com.quanevan.common.UI.activity.BaseActivity {
    }

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.UserServiceBaseUrl = server + "u";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.instInfo = new MyInstitution(app);
        String words = "[{\"word\":\"seed\",\"chinese\":\"n. 种子\",\"oneLineChinese\":\"n. 种子\"}]";
        write("u/studyWord/Words.json", "{\"code\":0,\"words\":" + words + "}");
        write("u/studyWord/NoiseWordsByBook.json", "{\"code\":0,\"noiseWordsMap\":{\"seed\":[{\"word\":\"tree\",\"chinese\":\"n. 树\"}]}}");
        // the lesson's study screen, closed before the review, left the shared word list empty
        AppContext.AppFlags.selectedWordList = new ArrayList<>();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void retrainStudiesTheWrongWordsAgain() throws Exception {
        Word wrong = new Word();
        wrong.word = "seed";
        wrong.chinese = wrong.oneLineChinese = "n. 种子";
        wrong.answerError = true;
        Word right = new Word();
        right.word = "tree";
        right.chinese = right.oneLineChinese = "n. 树";
        List<Word> studied = new ArrayList<>();
        studied.add(wrong);
        studied.add(right);
        ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class).setup();
        WordsReviewActivity.Companion.startBookWord(host.get(), studied, Collections.<String>emptyList(), "7", 30, "L1", "EduLesson", null, true);
        Intent review = shadowOf(host.get()).getNextStartedActivity();
        ActivityController<WordsReviewActivity> controller = Robolectric.buildActivity(WordsReviewActivity.class, review).setup();
        View retrain = controller.get().findViewById(R.id.btn_retrain);
        assertEquals(View.VISIBLE, retrain.getVisibility());

        retrain.performClick();
        Intent again = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(again);
        assertEquals(LearnWordsActivity.class.getName(), again.getComponent().getClassName());
        ActivityController<LearnWordsActivity> study = Robolectric.buildActivity(LearnWordsActivity.class, again).setup();
        BackendServer.Request noise = null;
        long end = System.currentTimeMillis() + 10000;
        while (noise == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            for (BackendServer.Request r : backend.getRequests()) {
                if (r.path.equals("/u/studyWord/NoiseWordsByBook")) {
                    noise = r;
                }
            }
        }
        assertNotNull(noise);
        // the wrong word alone is studied again
        assertTrue(noise.body, noise.body.contains("seed"));
        assertTrue(noise.body, !noise.body.contains("tree"));

        study.pause().stop().destroy();
        controller.pause().stop().destroy();
        host.pause().stop().destroy();
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
