package com.quanevan.tyty.inst.ui.memorizeWords.wordDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * A word's detail: the screen shows the word and asks for its state; a word not yet mastered is
 * marked through the option dialog, which sends it to the mastered words; a tap on the phonetic
 * plays the word again.
 */
@RunWith(RobolectricTestRunner.class)
public class WordDetailPreviewActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File words = new File(data.getRoot(), "u/studyWord/Words.json");
        words.getParentFile().mkdirs();
        Files.write(words.toPath(), "{\"code\":0,\"words\":[{\"word\":\"apple\",\"hasCollect\":false,\"hasGrasp\":false}]}"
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
    public void wordIsMarkedMasteredThroughTheOptionDialog() throws Exception {
        Word word = new Word();
        word.word = "apple";
        word.sample = "I like apples.";
        word.tenses = new String[]{"apples"};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordDetailPreviewActivity.class).putExtra("word", word);
        WordDetailPreviewActivity activity = Robolectric.buildActivity(WordDetailPreviewActivity.class, intent).setup().get();
        assertEquals("apple", ((TextView) activity.findViewById(R.id.tv_word)).getText().toString());
        waitFor(() -> activity.findViewById(R.id.shu_button).isClickable());

        activity.findViewById(R.id.shu_button).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing());
        options.findViewById(R.id.tv_word_option_mark).performClick();
        waitFor(() -> requests("/u/studyWord/Grasp").size() >= 1);
        assertTrue(requests("/u/studyWord/Grasp").get(0).body.contains("apple"));
        // the mastered word is told to the open word screens, this one among them: it asks for its state again
        waitFor(() -> requests("/u/studyWord/Words").size() >= 2);
        assertTrue(requests("/u/studyWord/Words").size() >= 2);
        activity.finish();
    }

    @Test
    public void tappedSampleWordIsLookedUpButNotTheWordsOwnForm() throws Exception {
        Word word = new Word();
        word.word = "apple";
        word.sample = "I like apples.";
        word.tenses = new String[]{"apples"};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordDetailPreviewActivity.class).putExtra("word", word);
        WordDetailPreviewActivity activity = Robolectric.buildActivity(WordDetailPreviewActivity.class, intent).setup().get();
        waitFor(() -> requests("/u/studyWord/Words").size() == 1);
        TextView sample = activity.findViewById(R.id.tv_liju);
        Spanned text = (Spanned) sample.getText();

        tap(sample, text, "apples");
        tap(sample, text, "like");
        waitFor(() -> requests("/u/studyWord/Search").size() >= 1);

        assertEquals(1, requests("/u/studyWord/Search").size());
        assertTrue(requests("/u/studyWord/Search").get(0).query.contains("word=like"));
        activity.finish();
    }

    @Test
    public void aTapOnThePhoneticPlaysTheWordAgain() throws Exception {
        Word word = new Word();
        word.word = "apple";
        word.phonetic = "/apl/";
        word.audio = "http://" + backend.getAddress() + "/audio/apple.mp3";
        File audio = new File(data.getRoot(), "audio/apple.mp3");
        audio.getParentFile().mkdirs();
        Files.write(audio.toPath(), new byte[]{1, 2, 3});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordDetailPreviewActivity.class).putExtra("word", word);
        WordDetailPreviewActivity activity = Robolectric.buildActivity(WordDetailPreviewActivity.class, intent).setup().get();
        // the word plays on open; the player is let go, so that the tap's playing shows
        waitFor(() -> activity.phoneticPlayer != null);
        activity.phoneticPlayer = null;

        View target = activity.findViewById(R.id.tv_word_phonetic);
        assertEquals("/apl/", ((TextView) target).getText().toString());
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        assertEquals(R.id.linear_phonetic_play, target.getId());
        target.performClick();
        waitFor(() -> activity.phoneticPlayer != null);
        assertNotNull(activity.phoneticPlayer);
        activity.finish();
    }

    private List<BackendServer.Request> requests(String path) {
        List<BackendServer.Request> found = new ArrayList<>();
        for (BackendServer.Request request : new ArrayList<>(backend.getRequests())) {
            if (path.equals(request.path)) {
                found.add(request);
            }
        }
        return found;
    }

    private static void tap(TextView view, Spanned text, String word) {
        int at = text.toString().indexOf(word);
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(view);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
