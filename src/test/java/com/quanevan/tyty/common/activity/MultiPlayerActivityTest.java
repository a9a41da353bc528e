package com.quanevan.tyty.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.LessonCover;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.provider.table.LessonCoverRow;
import com.quanevan.tyty.common.provider.table.UserLessonExtra;
import com.quanevan.tyty.common.provider.table.UserLessonExtraRow;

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
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The story player opened from a play list: it lists the stories by title, shows the book as
 * collected, and back reports the open lesson's progress and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiPlayerActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "media/services/rest/media/Enshrine/M1.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"hasEnshrine\":true}".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        // the plugin's global set-up, which the Dart side runs first (the player's watermark reads it)
        String root = data.newFolder("cache").getAbsolutePath() + File.separator;
        Global.initGlobal(app, root, root, new InstKidsConfig("/assets/config.properties") {
        });
        AppContext.init(app);
        AppContext.session.user.userId = "u1";
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.MediaServiceBaseUrl = server + "media/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static BVStoryBook story(String lessonId, String title, String videoUrl) {
        LessonCoverRow row = new LessonCoverRow();
        row.mediaId = "M1";
        row.lessonId = lessonId;
        row.lesson_title = title;
        row.video_url = videoUrl;
        row.audio_url = videoUrl == null ? "http://127.0.0.1:9/a/" + lessonId + ".mp3" : null;
        UserLessonExtra extra = new UserLessonExtra();
        extra.lessonId = lessonId;
        extra.isLocked = false;
        UserLessonExtraRow.saveToDB(extra);
        return new BVStoryBook(new LessonCover(row), eContentType.EduLesson, null, eLoadStoryType.noRecord, null, false);
    }

    @Test
    public void listsTheStoriesAndBackReportsTheLessonsProgress() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<BVStoryBook> books = Arrays.asList(story("L1", "Bird song", "http://127.0.0.1:9/v/1.mp4"), story("L2", "Rain", null));
        MultiPlayerActivity.startWithBooks(host, books, "M1", 0, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        MultiPlayerActivity player = Robolectric.buildActivity(MultiPlayerActivity.class, intent).setup().get();
        // (the video itself plays in the player SDK's native code, which starts on window focus)

        View like = player.findViewById(R.id.btn_like);
        waitFor(() -> like.getVisibility() == View.VISIBLE);
        assertEquals("Collected", ((TextView) like).getText().toString());
        RecyclerView list = player.findViewById(R.id.listview_story);
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 300);
        assertEquals(Arrays.asList("Bird song", "Rain"), Arrays.asList(title(list, 0), title(list, 1)));

        // an audio story plays in the screen's own audio panel, under its title
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_cover).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.audio_player_container).getVisibility());
        assertEquals("Rain", ((TextView) player.findViewById(R.id.audio_play_title)).getText().toString());

        player.findViewById(R.id.btn_back).performClick();
        waitFor(() -> request("PUT", "/media/services/rest/media/Lesson/Progress/L2/0"));
        assertTrue(player.isFinishing());
        assertEquals(0, shadowOf(player).getResultIntent().getIntExtra("PLAY_TIMES", -1));
    }

    private boolean request(String method, String path) {
        return backend.getRequests().stream().anyMatch(r -> method.equals(r.method) && path.equals(r.path));
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }
}
