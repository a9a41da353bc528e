package com.quanevan.tyty.inst.ui.memorizeWords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.Word;
import com.quanevan.service.user.model.DataStartAndEnd;
import com.quanevan.service.user.model.eReciteWordStudyType;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

/**
 * A review round: the plan's words of today are loaded with their noise words, each word is asked
 * word-to-meaning and phonetic-to-meaning among its noise words, and the finished round opens the
 * result page.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnWordsActivityTest {

    private static final String WORDS = "[{\"word\":\"seed\",\"chinese\":\"n. 种子\",\"oneLineChinese\":\"n. 种子\",\"phonetic\":\"si:d\"}]";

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
        write("u/studyWord/TodayStudyWords.json", "{\"code\":0,\"groupCode\":\"G1\",\"words\":" + WORDS + "}");
        write("u/studyWord/Words.json", "{\"code\":0,\"words\":" + WORDS + "}");
        write("u/studyWord/NoiseWordsByPlan.json", "{\"code\":0,\"noiseWordsMap\":{\"seed\":["
                + "{\"word\":\"tree\",\"chinese\":\"n. 树\",\"oneLineChinese\":\"n. 树\"}]}}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void rightAnswersFinishTheReviewAndOpenTheResult() throws Exception {
        LearnWordsActivity activity = start();
        pickOption(activity, "seed");
        pickOption(activity, "seed");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WordsReviewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongPickStillGoesOnToTheNextStep() throws Exception {
        LearnWordsActivity activity = start();
        pickOption(activity, "tree");
        // the same word is asked again by its phonetic
        RecyclerView options = activity.findViewById(R.id.rv_options);
        assertEquals(2, options.getAdapter().getItemCount());
        pickOption(activity, "seed");

        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aOneWordRangeAtTheStartStudiesTheFirstWord() throws Exception {
        write("u/studyWord/AllWords.json", "{\"code\":0,\"words\":[{\"word\":\"seed\"},{\"word\":\"tree\"}]}");
        DataStartAndEnd range = new DataStartAndEnd();
        range.add(new ArrayList<>(Collections.singletonList(new DataStartAndEnd.Page(0, 0))));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LearnWordsActivity.Companion.startLearning(caller, "p1", 0, range, 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        LearnWordsActivity activity = Robolectric.buildActivity(LearnWordsActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && ReflectionHelpers.getField(activity, "wordList") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        List<Word> words = ReflectionHelpers.getField(activity, "wordList");
        assertEquals(1, words.size());
        assertEquals("seed", words.get(0).word);
    }

    private LearnWordsActivity start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearnWordsActivity.class);
        intent.putExtra("studyPlanId", "p1");
        intent.putExtra("studyType", eReciteWordStudyType.notReviewed.toString());
        ActivityController<LearnWordsActivity> controller = Robolectric.buildActivity(LearnWordsActivity.class, intent).setup();
        for (int i = 0; i < 200 && (i < 40 || !hasOptions(controller.get())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return controller.get();
    }

    private static boolean hasOptions(LearnWordsActivity activity) {
        RecyclerView options = activity.findViewById(R.id.rv_options);
        return options != null && options.getAdapter() != null && options.getAdapter().getItemCount() > 0;
    }

    private void pickOption(LearnWordsActivity activity, String word) {
        RecyclerView options = activity.findViewById(R.id.rv_options);
        BaseQuickAdapter adapter = (BaseQuickAdapter) options.getAdapter();
        int position = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (word.equals(((Word) adapter.getData().get(i)).word)) {
                position = i;
            }
        }
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
