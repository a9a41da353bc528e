package com.quanevan.tyty.inst.customView.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import tb.PlaybackListener;

/** The review layer of the comment screens: a voice comment recorded goes to the pages; the score stamp. */
@RunWith(RobolectricTestRunner.class)
public class BoardPageManagerTest {

    private final List<String> screen = new ArrayList<>();
    private final List<String> pages = new ArrayList<>();
    private BoardPageManager manager;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        manager = new BoardPageManager(activity, new PlaybackListener() {
            @Override
            public void pauseForPlayback() {
                screen.add("pause");
            }

            @Override
            public void stopAndPause() {
                screen.add("stop");
            }

            @Override
            public void setPlaybackLocked(boolean locked) {
                screen.add(locked ? "locked" : "unlocked");
            }
        });
        manager.setPlaybackListener(new BoardPageManager.CommentPlaybackListener() {
            @Override
            public void onStopped() {
            }

            @Override
            public void onTextInserted(String audioPath, int durationMs) {
                pages.add(audioPath);
            }

            @Override
            public void onRefresh() {
            }
        });
    }

    @Test
    public void aVoiceCommentRecordedGoesToThePagesWhenRecordModeEnds() {
        manager.setRecording(true);
        manager.startRecord(true);
        assertTrue(manager.isRecording());
        assertTrue(manager.isAudioActive());

        manager.setRecording(false);

        assertFalse(manager.isRecording());
        assertEquals(1, pages.size());
        assertNotNull(pages.get(0));
        assertTrue(pages.get(0).endsWith(".aac"));
        // The screen's playback stops for the recording and is locked only while in record mode.
        assertEquals(List.of("locked", "stop", "unlocked"), screen);
    }

    @Test
    public void theScoreStampShowsTheScoreOnlyWhenShown() {
        List<String> stamps = new ArrayList<>();
        manager.setScoreListener((score, shown) -> stamps.add(score + ":" + shown));
        manager.updateScore("A+", null);

        assertEquals("", manager.getScoreText(false));
        manager.showScore();

        assertEquals(List.of("A+:true"), stamps);
    }
}
