package com.quanevan.tyty.common.provider.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.quanevan.tyty.common.app.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LessonAudioRowTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppContext.session.user.serverIdUser = "s1";
        AppContext.session.user.userId = "u1";
    }

    /** An uploaded recording kept through the static save is found again by its type and id, with its lesson. */
    @Test
    public void savedRecordingIsStoredWithItsLesson() {
        LessonAudioRow.save(eLessonAudioType.EduStory, "st1", "LS1", "/records/st1.mp3", "0,1200");

        LessonAudioRow row = LessonAudioRow.queryAudio(eLessonAudioType.EduStory, "st1");
        assertNotNull(row);
        assertEquals("LS1", row.lessonId);
        assertEquals("/records/st1.mp3", row.audio_url);
        assertEquals("0,1200", row.audio_times);
    }
}
