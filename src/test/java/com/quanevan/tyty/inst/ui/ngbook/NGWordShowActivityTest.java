package com.quanevan.tyty.inst.ui.ngbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eOpenMode;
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
 * The lesson's word cards: the words come from the server and the counter shows the first card of
 * them; a reading the engine cannot score is dropped; the stars follow the lesson's stored average score (more than 90 gives three, 81..90 two).
 */
@RunWith(RobolectricTestRunner.class)
public class NGWordShowActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.MediaServiceBaseUrl = server + "m";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "u1";
        write("m/word/Lesson/L1.json", "{\"code\":0,\"words\":[{\"word\":\"apple\"},{\"word\":\"pear\"},{\"word\":\"plum\"}]}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private NGWordShowActivity open() {
        Intent intent = new Intent(app, NGWordShowActivity.class);
        intent.putExtra("kLessonId", "L1");
        intent.putExtra("kIsOxfordStyle", eOpenMode.normal);
        return Robolectric.buildActivity(NGWordShowActivity.class, intent).setup().get();
    }

    private void waitFor(String request) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (backend.getRequests()) {
                for (BackendServer.Request r : backend.getRequests()) {
                    if ((r.method + " " + r.path).equals(request)) {
                        Thread.sleep(100);
                        shadowOf(Looper.getMainLooper()).idle();
                        return;
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no request " + request);
    }

    @Test
    public void wordsOfTheLessonAreLoadedAndCounted() throws Exception {
        NGWordShowActivity activity = open();
        waitFor("GET /m/word/Lesson/L1");
        long end = System.currentTimeMillis() + 5000;
        TextView counter = activity.findViewById(R.id.words_counts);
        while (!"1/3".contentEquals(counter.getText()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1/3", counter.getText().toString());
    }

    @Test
    public void aLessonWithoutWordsOpensEmpty() throws Exception {
        write("m/word/Lesson/L1.json", "{\"code\":0,\"words\":[]}");
        NGWordShowActivity activity = open();
        waitFor("GET /m/word/Lesson/L1");
        TextView counter = activity.findViewById(R.id.words_counts);
        long end = System.currentTimeMillis() + 5000;
        while (!counter.getText().toString().endsWith("/0") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(counter.getText().toString(), counter.getText().toString().endsWith("/0"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aReadingTheEngineCannotScoreSubmitsNothing() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        NGWordShowActivity activity = open();
        waitFor("GET /m/word/Lesson/L1");
        long end = System.currentTimeMillis() + 10000;
        while (!"1/3".contentEquals(((TextView) activity.findViewById(R.id.words_counts)).getText()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        activity.findViewById(R.id.voice_btn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.record_animation_img2).getVisibility());
        activity.findViewById(R.id.record_animation_img2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.voice_btn).getVisibility());
        for (BackendServer.Request r : backend.getRequests()) {
            assertFalse(r.path, r.path.endsWith("/Evaluate"));
        }
    }

    @Test
    public void starsFollowTheStoredAverage() throws Exception {
        write("m/word/Lesson/L1/AverageScore.json", "{\"code\":0,\"averageScore\":85}");
        NGWordShowActivity activity = open();
        waitFor("GET /m/word/Lesson/L1/AverageScore");

        ViewGroup stars = activity.findViewById(R.id.star_container);
        int lit = 0;
        long end = System.currentTimeMillis() + 10000;
        while (lit != 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            lit = 0;
            for (int i = 0; i < stars.getChildCount(); i++) {
                ImageView star = (ImageView) stars.getChildAt(i);
                if (shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.geo_word_score_seled) {
                    lit++;
                }
            }
        }
        assertEquals(2, lit);
        assertTrue(backend.getRequests().size() >= 2);
    }
}
