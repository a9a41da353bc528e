package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;
import com.quanevan.tyty.common.model.bookview.book.LessonCover;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone's audio playing screen: it shows the content's title from its launch parameters; close finishes it. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayingActivityPortTest {

    @Test
    public void showsTheTitleAndCloseFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.user = new UserConfig(app);
        AppContext.session.profile = new MyProfile(app);
        PlayParams params = new PlayParams();
        params.title = "Little Bear";
        params.audioUrl = "";
        params.lessonId = "l1";
        params.photoParam = new BVPhotoshowParameter(new LessonCover(), eContentType.EduLesson, null, eLoadStoryType.noRecord, null, false);
        Intent intent = IntentHelper.putExtra(new Intent(app, AudioPlayingActivityPort.class), params);
        AudioPlayingActivityPort activity = Robolectric.buildActivity(AudioPlayingActivityPort.class, intent).setup().get();

        assertEquals("Little Bear", ((TextView) activity.findViewById(R.id.audio_play_title)).getText().toString());
        activity.findViewById(R.id.close_funpark).performClick();
        assertTrue(activity.isFinishing());
    }
}
