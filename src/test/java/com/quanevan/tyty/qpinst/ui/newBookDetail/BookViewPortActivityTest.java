package com.quanevan.tyty.qpinst.ui.newBookDetail;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.GetMediaResponse;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.provider.table.BookRow;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.common.provider.table.LessonCoverRow;
import com.quanevan.service.media.model.LessonResponse;
import com.quanevan.service.media.model.SLesson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.BackendServer;

/** Online, the portrait book view opens a book the device doesn't hold: it is fetched from the backend with its lessons, and its catalog shows the units with the first lesson's unit open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class BookViewPortActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private boolean wasOnline;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.MediaServiceBaseUrl = server + "media";
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        AppContext.session.user.userId = "u1";
        wasOnline = AppContext.settings.isOnlineMode;
        AppContext.settings.isOnlineMode = true;
        BookRow.deleteBookInDB("M7");
        LessonCoverRow.delLessonInBook("M7");
        GetMediaResponse reply = new GetMediaResponse();
        reply.media = new SMedia();
        reply.media.mediaId = "M7";
        reply.media.parentId = "0";
        reply.media.title = "Sea Stories";
        reply.media.voiceAssess = eVoiceAssessType.none;
        reply.media.bookType = eBookType.book;
        write("media/media/M7.GET.json", new Gson().toJson(reply));
        write("media/media/Enshrine/M7.GET.json", "{\"code\":0,\"hasEnshrine\":false}");
        LessonResponse lessons = new LessonResponse();
        lessons.lessons = new ArrayList<>();
        lessons.lessons.add(lesson("71", 0, 0, "Unit 1", "The Whale"));
        lessons.lessons.add(lesson("72", 0, 1, "Unit 1", "The Crab"));
        lessons.lessons.get(1).hasAudio = true;
        lessons.lessons.get(1).audioSecond = "40";
        lessons.lessons.add(lesson("73", 1, 0, "Unit 2", "The Storm"));
        write("media/lesson/Lessons/M7.GET.json", new Gson().toJson(lessons));
    }

    @After
    public void tearDown() {
        AppContext.settings.isOnlineMode = wasOnline;
        backend.stop();
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
    }

    private static SLesson lesson(String id, int unit, int number, String unitTitle, String title) {
        SLesson lesson = new SLesson();
        lesson.lessonId = id;
        lesson.category = unit;
        lesson.number = number;
        lesson.categoryTitle = unitTitle;
        lesson.title = title;
        return lesson;
    }

    @Test
    public void fetchesTheBookAndShowsItsCatalog() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookViewPortActivity.class).putExtra("mediaId", "M7");
        BookViewPortActivity activity = Robolectric.buildActivity(BookViewPortActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        settle(root, "The Crab");
        assertTrue("book title from the backend", shows(root, "Sea Stories"));
        assertTrue(shows(root, "Unit 1"));
        assertTrue(shows(root, "Unit 2"));
        assertTrue("the first lesson's unit is open", shows(root, "The Whale") && shows(root, "The Crab"));
        assertTrue("the second unit stays closed", !shows(root, "The Storm"));
        boolean fetched = false;
        for (BackendServer.Request r : backend.getRequests()) {
            fetched |= r.path.equals("/media/media/M7");
        }
        assertTrue(fetched);
        assertTrue("the lessons are kept on the device", LessonCoverRow.queryBookById("M7").size() == 3);
    }

    @Test
    public void aTappedLessonOpensInThePlayerAndItsReadIsRecorded() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookViewPortActivity.class).putExtra("mediaId", "M7");
        BookViewPortActivity activity = Robolectric.buildActivity(BookViewPortActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        settle(root, "The Crab");
        ArrayList<View> rows = new ArrayList<>();
        root.findViewsWithText(rows, "The Crab", View.FIND_VIEWS_WITH_TEXT);
        View row = rows.get(0);
        while (row.getId() != R.id.content) {
            row = (View) row.getParent();
        }
        row.performClick();
        ViewGroup player = activity.findViewById(R.id.player_container);
        for (int i = 0; i < 500 && !recorded("72"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the preview shows in the player", player.getChildCount() == 1);
        assertTrue("the read of the lesson is recorded", recorded("72"));
    }

    private boolean recorded(String lessonId) {
        for (BackendServer.Request r : backend.getRequests()) {
            if (r.path.endsWith("/UsageRecord/" + lessonId)) {
                return true;
            }
        }
        return false;
    }

    private static void settle(View root, String text) throws InterruptedException {
        for (int i = 0; i < 500 && !shows(root, text); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2340);
        }
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && text.contentEquals(((TextView) v).getText())) {
                return true;
            }
        }
        return false;
    }
}
