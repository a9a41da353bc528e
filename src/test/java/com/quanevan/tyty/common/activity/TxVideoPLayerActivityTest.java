package com.quanevan.tyty.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.LessonCover;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.provider.table.LessonCoverRow;
import com.quanevan.tyty.common.tools.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The video player's route from a story book: playing an online book's video starts the player
 * with the book's address and title and the book itself, which the player reads back to mark the
 * video played. The player starts the player SDK's native code in onCreate
 * (SuperPlayerView.playWithTitle, then TXVodPlayer.startPlay), so it is not opened here.
 */
@RunWith(RobolectricTestRunner.class)
public class TxVideoPLayerActivityTest {

    @Test
    public void bookVideoHandsTheAddressTitleAndBookToThePlayer() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        LessonCoverRow row = new LessonCoverRow();
        row.mediaId = "M1";
        row.lessonId = "L1";
        row.lesson_title = "Bird song";
        row.video_url = "http://127.0.0.1:9/v/1.mp4";
        BVStoryBook book = new BVStoryBook(new LessonCover(row), eContentType.EduLesson, null, eLoadStoryType.noRecord, null, false);
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();

        book.playVideo(host, null);

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(TxVideoPLayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/v/1.mp4", intent.getStringExtra("url"));
        assertEquals("Bird song", intent.getStringExtra("title"));
        assertEquals("L1", intent.getStringExtra(".kLessonId"));
        BookContent read = IntentUtils.readParameter(intent, BVPhotoshowParameter.class).createPhotoshow();
        assertTrue(read instanceof BVStoryBook);
        assertEquals("L1", ((BVStoryBook) read).getLessonId());
    }
}
