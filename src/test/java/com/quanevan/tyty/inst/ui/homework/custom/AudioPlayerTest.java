package com.quanevan.tyty.inst.ui.homework.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    private static final String WORD = "/sdcard/words/apple.mp3";
    private static final String SAMPLE = "/sdcard/words/apple_sample.mp3";

    private final List<String> events = new ArrayList<>();

    private final AudioPlayListener listener = new AudioPlayListener() {
        @Override
        public void onStart(String path) {
            events.add("start");
        }

        @Override
        public void onPlayAction(ePlayAudioActionType type) {
            events.add(type.name());
        }

        @Override
        public void onPlayError(String message) {
            events.add("error");
        }
    };

    @Test
    public void playsToTheEndThenShowsTheIdleIconAgain() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(WORD), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ImageView icon = new ImageView(RuntimeEnvironment.getApplication());
        AudioPlayer player = new AudioPlayer(icon, null, WORD, R.drawable.ls_word_paly_speaker_3, R.drawable.animate_audio_playing_word3);
        player.setListener(listener);

        player.play();
        assertTrue(player.isPlaying());
        assertTrue(icon.getDrawable() instanceof AnimationDrawable);

        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        assertFalse(player.isPlaying());
        assertFalse(icon.getDrawable() instanceof AnimationDrawable);
        assertEquals(List.of("start", "onFinishPlayItem"), events);
    }

    @Test
    public void aNewSourceStopsTheOldOneAndAnUnknownFileReportsAnError() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(WORD), new ShadowMediaPlayer.MediaInfo(5000, 0));
        AudioPlayer player = new AudioPlayer(listener, WORD);
        player.play();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);

        player.setSource(SAMPLE);
        assertFalse(player.isPlaying());
        assertEquals(SAMPLE, player.getPath());

        player.play();
        assertEquals(List.of("start", "stop", "error"), events);
        assertFalse(player.isPlaying());
    }
}
