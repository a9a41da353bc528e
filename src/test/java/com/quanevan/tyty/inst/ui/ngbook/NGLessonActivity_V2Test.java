package com.quanevan.tyty.inst.ui.ngbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.provider.table.BookRow;
import com.quanevan.tyty.common.provider.table.LessonCoverRow;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.ngbook.parameter.NgLessonParameter;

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

/** A stored book's lesson opens on its title, its words from the server and its module row. */
@RunWith(RobolectricTestRunner.class)
public class NGLessonActivity_V2Test {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.MediaServiceBaseUrl = server + "media/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user.serverIdUser = "s1";
        AppContext.session.user.userId = "u1";
        SMedia media = new SMedia();
        media.mediaId = "M1";
        media.parentId = "0";
        media.title = "Reader";
        media.voiceAssess = eVoiceAssessType.none;
        media.bookType = eBookType.book;
        BookRow book = new BookRow();
        book.fromSMedia(media);
        book.userId = "u1";
        book.saveToDB();
        LessonCoverRow row = new LessonCoverRow();
        row.mediaId = "M1";
        row.lessonId = "11";
        row.category_index = 0;
        row.category_title = "Unit 1";
        row.lesson_title = "Farm Animals";
        row.isDownloaded = true;
        row.saveToDB();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheLessonAndItsWords() throws Exception {
        File words = new File(data.getRoot(), "media/services/rest/word/Lesson/11.json");
        words.getParentFile().mkdirs();
        Files.write(words.toPath(), "{\"code\":0,\"words\":[{\"word\":\"cow\"}],\"wordQuestionUrl\":\"\"}".getBytes(StandardCharsets.UTF_8));

        NGLessonActivity_V2 activity = open("11");
        View root = activity.getWindow().getDecorView();
        assertTrue("lesson title", hasText(root, "Farm Animals"));
        assertTrue("the lesson's word", hasText(root, "cow"));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/word/Lesson/11")));
        ViewGroup modules = activity.findViewById(R.id.ng_lesson_module_container);
        assertTrue("module buttons added", modules.getChildCount() >= 2);
        assertTrue("listen module", hasText(modules, activity.getString(R.string.description_thb)));
        assertEquals("no word game without a question url", View.GONE, findWithText(modules, activity.getString(R.string.description_wyx)).getVisibility());
        activity.finish(); // it listens for score results: a later test's must not reach it
    }

    @Test
    public void aLessonNotInTheBookClosesTheScreen() throws Exception {
        NGLessonActivity_V2 activity = open("99");
        assertTrue(activity.isFinishing());
    }

    private NGLessonActivity_V2 open(String lessonId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NGLessonActivity_V2.class);
        intent.putExtra("ngLessonParameter", new NgLessonParameter("M1", eContentType.EduBook, lessonId));
        NGLessonActivity_V2 activity = Robolectric.buildActivity(NGLessonActivity_V2.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 5000;
        while (!activity.isFinishing() && !hasText(root, "cow") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** The module root (the row's direct child) that shows this text. */
    private static View findWithText(ViewGroup row, String text) {
        for (int i = 0; i < row.getChildCount(); i++) {
            if (hasText(row.getChildAt(i), text)) {
                return row.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
