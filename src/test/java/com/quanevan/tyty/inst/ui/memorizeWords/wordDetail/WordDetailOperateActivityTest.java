package com.quanevan.tyty.inst.ui.memorizeWords.wordDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.Word;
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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/** A study step's word: the page shows the step title, and next returns the word's state as the server holds it. */
@RunWith(RobolectricTestRunner.class)
public class WordDetailOperateActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File words = new File(data.getRoot(), "u/studyWord/Words.json");
        words.getParentFile().mkdirs();
        Files.write(words.toPath(), "{\"code\":0,\"words\":[{\"word\":\"apple\",\"hasCollect\":true,\"hasGrasp\":true}]}"
                .getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data.getRoot());
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls("http://" + backend.getAddress() + "/");
        GlobalConfig.urls.UserServiceBaseUrl = "http://" + backend.getAddress() + "/u";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void nextReturnsTheWordStateFetchedForIt() throws Exception {
        Word word = new Word();
        word.word = "apple";
        // The extras WordDetailOperateActivity.start puts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordDetailOperateActivity.class)
                .putExtra("word", word).putExtra("Study", true).putExtra("title", "Step 2")
                .putExtra("exerciseGame", false).putExtra("error", false).putExtra("hideMasteredBtn", false)
                .putExtra("hindOptionButton", false).putExtra("SpecialTraining", false);
        WordDetailOperateActivity activity = Robolectric.buildActivity(WordDetailOperateActivity.class, intent).setup().get();
        assertEquals("Step 2", ((TextView) activity.findViewById(R.id.tv_page)).getText().toString());
        long end = System.currentTimeMillis() + 10000;
        while (!activity.findViewById(R.id.shu_button).isClickable() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        activity.findViewById(R.id.iv_next).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("hasGrasp", false));
        assertTrue(shadow.getResultIntent().getBooleanExtra("hasCollect", false));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/u/studyWord/Words")));
    }
}
