package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.provider.table.BookRow;
import com.quanevan.tyty.common.provider.table.LessonCoverRow;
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


import com.quanevan.service.social.model.Paper;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.activity.exchangeCode.ExchangeCodeActivity_V2;

import backend.BackendServer;

/** A stored book opens on its unit list with the unit's lessons, and asks for the user's last read record. */
@RunWith(RobolectricTestRunner.class)
public class BookViewActivityTest {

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
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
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
        lesson("11", 0, "Unit 1", "Farm Animals");
        lesson("12", 0, "Unit 1", "Wild Animals");
        lesson("13", 1, "Unit 2", "Colours");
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
    public void showsTheFirstUnitsLessons() throws Exception {
        BookViewActivity activity = open();
        View root = activity.getWindow().getDecorView();
        assertTrue("book title", hasText(root, "Reader"));
        assertTrue("unit tab", hasText(root, "Unit 1"));
        assertTrue(hasText(root, "Farm Animals"));
        RecyclerView lessons = activity.findViewById(R.id.lessonlist_lessons_view);
        assertEquals("the first unit's two lessons", 2, lessons.getAdapter().getItemCount());
        BackendServer.Request record = backend.getRequests().stream().filter(r -> r.path.endsWith("UserRecords")).findFirst().orElse(null);
        assertTrue("last read record asked for", record != null);
        assertTrue(record.query.contains("contentId=M1"));
    }

    /** A tapped unit tab loads the lesson list again with that unit's lessons in place of the first's. */
    @Test
    public void aTappedUnitShowsItsLessons() throws Exception {
        BookViewActivity activity = open();
        View root = activity.getWindow().getDecorView();
        View tab = find(root, "Unit 2");
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!hasText(root, "Colours") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView lessons = activity.findViewById(R.id.lessonlist_lessons_view);
        activity.finish();
        assertTrue(hasText(root, "Colours"));
        assertEquals("the second unit's one lesson", 1, lessons.getAdapter().getItemCount());
        assertTrue("the first unit's lessons gone", !hasText(root, "Farm Animals"));
    }

    /** A code redeemed from the book (the exchange screen's event 176) makes the book ask the server for itself again. */
    @Test
    public void aRedeemedCodeReloadsTheBook() throws Exception {
        GlobalConfig.urls.MediaServiceBaseUrl = "http://" + backend.getAddress() + "/media";
        BookViewActivity activity = open();
        Paper paper = new Paper();
        paper.contentId = "M1";
        paper.contentType = eContentType.EduBook;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeCodeActivity_V2.class).putExtra("paper", paper);
        ExchangeCodeActivity_V2 exchange = Robolectric.buildActivity(ExchangeCodeActivity_V2.class, intent).setup().get();
        exchange.onExchangeFinished(true);
        long end = System.currentTimeMillis() + 10000;
        while (backend.getRequests().stream().noneMatch(r -> r.path.equals("/media/media/M1")) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.finish();
        assertTrue("the book asked for again", backend.getRequests().stream().anyMatch(r -> r.path.equals("/media/media/M1")));
    }

    /** The device back key closes the book when no player is shown over it. */
    @Test
    public void backKeyClosesTheBook() throws Exception {
        BookViewActivity activity = open();
        activity.findViewById(R.id.lesson_list_player_container).setVisibility(View.GONE);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private BookViewActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookViewActivity.class);
        intent.putExtra("mediaId", "M1");
        BookViewActivity activity = Robolectric.buildActivity(BookViewActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        while (!(hasText(root, "Farm Animals") && backend.getRequests().stream().anyMatch(r -> r.path.endsWith("UserRecords"))) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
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
