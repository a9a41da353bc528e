package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SLesson;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.book.LessonCover;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The audio playing screen: it shows the content's title; the speed steps by 0.1 and stops at
 * 2x, where the plus button is disabled; close finishes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayingActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.user = new UserConfig(app);
        AppContext.session.profile = new MyProfile(app);
    }

    private AudioPlayingActivity open() {
        PlayParams params = new PlayParams();
        params.title = "Little Bear";
        params.audioUrl = "";
        params.lessonId = "l1";
        params.photoParam = new BVPhotoshowParameter(new LessonCover(), eContentType.EduLesson, null, eLoadStoryType.noRecord, null, false);
        Intent intent = IntentHelper.putExtra(new Intent(app, AudioPlayingActivity.class), params);
        return Robolectric.buildActivity(AudioPlayingActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTitle() {
        AudioPlayingActivity activity = open();

        assertEquals("Little Bear", ((TextView) activity.findViewById(R.id.audio_play_title)).getText().toString());
    }

    @Test
    public void speedStopsAtTwo() {
        AudioPlayingActivity activity = open();

        for (int i = 0; i < 12; i++) {
            activity.findViewById(R.id.audio_speed_plus).performClick();
        }

        assertEquals("2.0x", ((TextView) activity.findViewById(R.id.audio_speed)).getText().toString());
        assertFalse(activity.findViewById(R.id.audio_speed_plus).isEnabled());
    }

    @Test
    public void opensForALessonWithoutAudio() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SLesson lesson = new SLesson();
        lesson.lessonId = "l1";
        lesson.snapshotUrl = "http://127.0.0.1:9/l1.jpg";

        AudioPlayingActivity.launch(host, new BVStoryBook(new Lesson(lesson), eContentType.EduLesson, null, eLoadStoryType.noRecord, null, false), true);

        assertEquals(AudioPlayingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closeFinishes() {
        AudioPlayingActivity activity = open();

        activity.findViewById(R.id.close_funpark).performClick();

        assertTrue(activity.isFinishing());
    }
}
