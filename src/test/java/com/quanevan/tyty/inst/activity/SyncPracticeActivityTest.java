package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.provider.table.BookRow;
import com.quanevan.tyty.common.provider.table.LessonCoverRow;
import com.quanevan.tyty.common.provider.table.UserLessonExtra;
import com.quanevan.tyty.common.provider.table.UserLessonExtraRow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The book's practice list shows the unlocked lessons that have an exam; offline the lessons with
 * video are left out.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncPracticeActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.user.serverIdUser = "s1";
        AppContext.session.user.userId = "u1";
        SMedia media = new SMedia();
        media.mediaId = "M1";
        media.parentId = "0";
        media.title = "Reader";
        media.voiceAssess = eVoiceAssessType.ok;
        BookRow book = new BookRow();
        book.fromSMedia(media);
        book.userId = "u1";
        book.saveToDB();
        lesson("L1", "Exam Story", true, false);
        lesson("L2", "Video Exam", true, true);
        lesson("L3", "No Exam", false, false);
    }

    private static void lesson(String id, String title, boolean exam, boolean video) {
        LessonCoverRow row = new LessonCoverRow();
        row.mediaId = "M1";
        row.lessonId = id;
        row.category_index = 0;
        row.category_title = "Unit 1";
        row.lesson_title = title;
        row.has_exam = exam;
        row.exam_url = exam ? "http://exam/" + id : null;
        row.has_video = video;
        row.video_url = video ? "http://video/" + id : null;
        row.isDownloaded = true;
        row.saveToDB();
        UserLessonExtra extra = new UserLessonExtra();
        extra.lessonId = id;
        extra.isLocked = false;
        UserLessonExtraRow.saveToDB(extra);
    }

    @Test
    public void listsUnlockedExamLessons() throws Exception {
        View root = start();
        assertTrue("exam lesson listed", hasText(root, "Exam Story"));
        assertTrue("video exam lesson listed online", hasText(root, "Video Exam"));
        assertFalse("lesson without exam left out", hasText(root, "No Exam"));
    }

    @Test
    public void offlineLeavesOutVideoLessons() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        View root = start();
        assertTrue(hasText(root, "Exam Story"));
        assertFalse("video lesson left out offline", hasText(root, "Video Exam"));
    }

    private View start() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyncPracticeActivity.class);
        intent.putExtra("mediaId", "M1");
        SyncPracticeActivity activity = Robolectric.buildActivity(SyncPracticeActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        while (!hasText(root, "Exam Story") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return root;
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
