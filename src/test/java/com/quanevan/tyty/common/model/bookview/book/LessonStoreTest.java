package com.quanevan.tyty.common.model.bookview.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.service.media.model.SPointReadItem;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.provider.table.LessonRow;
import com.quanevan.tyty.common.provider.table.UserLessonExtra;
import com.quanevan.tyty.common.provider.table.UserLessonExtraRow;
import com.quanevan.tyty.common.provider.table.eLessonRowType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LessonStoreTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppContext.session.user.serverIdUser = "s1";
        AppContext.session.user.userId = "u1";
    }

    @Test
    public void savedLessonLoadsFromStoreAndIsRemoved() {
        LessonDB db = new LessonDB();
        db.lessonId = "LS1";
        db.mediaId = "M1";
        db.contentType = eContentType.EduLesson;
        db.pictures.add(new LessonDBItem("http://res.example/p0.jpg"));
        db.pictures.add(new LessonDBItem("http://res.example/p1.jpg"));
        db.texts.add("Hello");
        db.texts.add("World");
        db.saveToDB();

        Lesson lesson = AppContext.lessonManager.getLesson("LS1", eContentType.EduLesson, 0);
        assertNotNull(lesson);
        assertEquals("M1", lesson.getMediaId());
        assertEquals(2, lesson.getLessonDb().pictures.size());
        assertEquals("http://res.example/p1.jpg", lesson.getLessonDb().pictures.get(1).fileUrl);
        assertEquals("World", lesson.getLessonDb().texts.get(1));

        AppContext.lessonManager.removeContent("LS1", eContentType.EduLesson);
        assertNull(AppContext.lessonManager.getLesson("LS1", eContentType.EduLesson, 0));
    }

    @Test
    public void savedLinkUrlLoadsFromStore() {
        LessonDB db = new LessonDB();
        db.lessonId = "LS3";
        db.mediaId = "M3";
        db.contentType = eContentType.EduLesson;
        db.linkUrl = new LessonDBItem("http://res.example/link.html");
        db.saveToDB();

        Lesson lesson = AppContext.lessonManager.getLesson("LS3", eContentType.EduLesson, 0);
        assertNotNull(lesson);
        assertNotNull(lesson.getLessonDb().linkUrl);
        assertEquals("http://res.example/link.html", lesson.getLessonDb().linkUrl.fileUrl);
    }

    @Test
    public void lessonInOlderRowLayoutLoadsAndIsFixed() {
        // The older layout stored HasLecture one type lower, where LectureContent is now.
        new LessonRow("LS5", 0, "M5", eContentType.EduLesson, eLessonRowType.Title, 0, "Old", null).saveToDB();
        new LessonRow("LS5", 0, "M5", eContentType.EduLesson, eLessonRowType.LectureContent, 0, "true", null).saveToDB();

        Lesson lesson = AppContext.lessonManager.getLesson("LS5", eContentType.EduLesson, 0);
        assertNotNull(lesson);
        assertEquals("Old", lesson.getLessonDb().title);
        assertTrue(lesson.getLessonDb().hasLecture);
    }

    @Test
    public void lockedUntilUnlockedInUserExtras() {
        LessonDB db = new LessonDB();
        db.lessonId = "L2";
        assertTrue(db.isLocked());

        UserLessonExtra extra = new UserLessonExtra();
        extra.lessonId = "L2";
        extra.isLocked = true;
        UserLessonExtraRow.saveToDB(extra);
        assertTrue(db.isLocked());
        db.unlock();
        assertFalse(db.isLocked());
    }

    @Test
    public void pageTranslationSkipsASegmentWithoutOne() {
        SPointReadItem untranslated = new SPointReadItem();
        SPointReadItem translated = new SPointReadItem();
        translated.transText = "Hello";
        LessonDB db = new LessonDB();
        db.pointReads.add(new SPagePointRead("0", new ArrayList<>(Arrays.asList(untranslated, translated))));
        assertEquals(Arrays.asList("Hello"), new Lesson(db).getValidTransTexts());
    }
}
