package com.quanevan.tyty.inst.ui.word.assign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.WordItem;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.memorizeWords.LearnWordsActivity;
import com.quanevan.tyty.inst.ui.word.adapter.SelectWordAdapter;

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
 * Word study of a book unit: the unit's lessons are asked for their gates' words and for the
 * words already learned, which the groups mark; confirming the selected group opens the learning
 * screen on that lesson and word book.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyWordActivityTest {

    private static final String UNITS = "[{\"categoryTitle\":\"Unit 1\",\"list\":["
            + "{\"lessonId\":\"L1\",\"title\":\"Seeds\",\"isReadWorded\":false,\"contentType\":\"EduLesson\"}]}]";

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
        GlobalConfig.urls.MediaServiceBaseUrl = server + "m";
        GlobalConfig.urls.UserServiceBaseUrl = server + "u";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "u1";
        write("m/word/GateWords.json", "{\"code\":0,\"gateWords\":[{\"gateId\":\"g1\",\"lessonId\":\"L1\","
                + "\"wordBookId\":\"5\",\"words\":[{\"word\":\"seed\"},{\"word\":\"tree\"}]}]}");
        write("u/studyWord/LessonLearnedWords.json", "{\"code\":0,\"gateWords\":[{\"gateId\":\"g1\",\"lessonId\":\"L1\","
                + "\"words\":[{\"word\":\"tree\"}]}]}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void unitWordsAreListedWithLearnedOnesMarkedAndConfirmOpensLearning() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyWordActivity.class);
        intent.putExtra("LESSON_TITLE_BEAN", UNITS);
        intent.putExtra("word_book_name", "Book");
        intent.putExtra("lessonIds", "L1");
        intent.putExtra("gateSelectId", "g1");
        StudyWordActivity activity = Robolectric.buildActivity(StudyWordActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        assertTrue(String.valueOf(backend.getRequests()), backend.getRequests().stream()
                .anyMatch(r -> r.path.equals("/u/studyWord/LessonLearnedWords") && r.body.contains("L1")));
        assertTrue(backend.getRequests().stream()
                .anyMatch(r -> r.path.equals("/m/word/GateWords") && r.body.contains("L1")));
        WordItem group = ((SelectWordAdapter) list.getAdapter()).getData().get(0);
        assertEquals("Seeds", group.gateName);
        assertTrue(group.learnedWords.contains("tree"));

        activity.findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LearnWordsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("L1", next.getStringExtra("LessonId"));
        assertEquals("5", next.getStringExtra("wordBookId"));
        assertEquals("g1", next.getStringExtra("gateId"));
        assertTrue(next.getBooleanExtra("areaBookWordStudy", false));
    }

    @Test
    public void aLearnedGateWithoutWordsLeavesTheUnitListed() throws Exception {
        write("u/studyWord/LessonLearnedWords.json", "{\"code\":0,\"gateWords\":[{\"gateId\":\"g2\",\"lessonId\":\"L1\"},"
                + "{\"gateId\":\"g1\",\"lessonId\":\"L1\",\"words\":[{\"word\":\"tree\"}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyWordActivity.class);
        intent.putExtra("LESSON_TITLE_BEAN", UNITS);
        intent.putExtra("word_book_name", "Book");
        intent.putExtra("lessonIds", "L1");
        intent.putExtra("gateSelectId", "g1");
        StudyWordActivity activity = Robolectric.buildActivity(StudyWordActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        WordItem group = ((SelectWordAdapter) list.getAdapter()).getData().get(0);
        assertEquals("Seeds", group.gateName);
        assertTrue(group.learnedWords.contains("tree"));
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
