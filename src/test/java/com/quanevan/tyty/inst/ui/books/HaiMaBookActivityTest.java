package com.quanevan.tyty.inst.ui.books;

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
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.provider.table.BookRow;
import com.quanevan.tyty.common.provider.table.LessonCoverRow;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** A stored book opens with one tab per unit, the unit's lessons as cards, and the unit's header title. */
@RunWith(RobolectricTestRunner.class)
public class HaiMaBookActivityTest {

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
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user.serverIdUser = "s1";
        AppContext.session.user.userId = "u1";
        SMedia media = new SMedia();
        media.mediaId = "M1";
        media.parentId = "0";
        media.title = "Knight";
        media.voiceAssess = eVoiceAssessType.none;
        media.bookType = eBookType.book;
        BookRow book = new BookRow();
        book.fromSMedia(media);
        book.userId = "u1";
        book.saveToDB();
        lesson("11", 0, "Unit1 Animals", "Farm Animals");
        lesson("12", 0, "Unit1 Animals", "Wild Animals");
        lesson("13", 1, "Unit2 Colours", "Red and Blue");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void lesson(String id, int unit, String unitTitle, String title) {
        LessonCoverRow row = new LessonCoverRow();
        row.mediaId = "M1";
        row.lessonId = id;
        row.category_index = unit;
        row.category_title = unitTitle;
        row.lesson_title = title;
        row.isDownloaded = true;
        row.saveToDB();
    }

    @Test
    public void showsTheUnitTabsAndTheFirstUnitsLessons() throws Exception {
        Paper paper = new Paper();
        paper.mediaId = "M1";
        paper.contentId = "M1";
        paper.contentType = eContentType.EduBook;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HaiMaBookActivity.class);
        intent.putExtra("KEY_PAPER", paper);
        HaiMaBookActivity activity = Robolectric.buildActivity(HaiMaBookActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 5000;
        while (!hasText(root, "Farm Animals") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("unit tabs", hasText(root, "Unit1") && hasText(root, "Unit2"));
        assertTrue("first unit's lessons", hasText(root, "Farm Animals") && hasText(root, "Wild Animals"));
        assertTrue("the book was found, so the screen stays", !activity.isFinishing());
    }

    @Test
    public void aBookNotStoredClosesTheScreen() {
        Paper paper = new Paper();
        paper.mediaId = "M9";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HaiMaBookActivity.class);
        intent.putExtra("KEY_PAPER", paper);
        HaiMaBookActivity activity = Robolectric.buildActivity(HaiMaBookActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(0, backend.getRequests().size());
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
