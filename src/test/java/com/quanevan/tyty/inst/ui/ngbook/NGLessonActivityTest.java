package com.quanevan.tyty.inst.ui.ngbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A stored book's lesson opens on its title, and its preview button opens the lesson's words. */
@RunWith(RobolectricTestRunner.class)
public class NGLessonActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.session.account = new UserConfig(app);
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

    @Test
    public void showsTheLessonAndPreviewsItsWords() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NGLessonActivity.class);
        intent.putExtra("ngLessonParameter", new NgLessonParameter("M1", eContentType.EduBook, "11"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        NGLessonActivity activity = Robolectric.buildActivity(NGLessonActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Farm Animals", ((TextView) activity.findViewById(R.id.ng_name)).getText().toString());
        activity.findViewById(R.id.preview_btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NGWordShowActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getExtras().toString().contains("11"));
        activity.finish(); // it listens for score results: a later test's must not reach it
    }
}
