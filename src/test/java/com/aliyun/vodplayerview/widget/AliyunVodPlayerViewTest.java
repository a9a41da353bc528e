package com.aliyun.vodplayerview.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aliyun.player.source.UrlSource;
import com.aliyun.vodplayerview.player.PlayerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AliyunVodPlayerViewTest {

    /** A source given to the view autoplays; leaving and coming back to the screen pauses and resumes it. */
    @Test
    public void autoPlaysAndResumesAfterStop() {
        AliyunVodPlayerView view = new AliyunVodPlayerView(RuntimeEnvironment.getApplication());
        List<PlayerState> states = new ArrayList<>();
        view.setOnStateChangedListener(state -> states.add(PlayerState.valueof(state)));
        view.setAutoPlay(true);
        UrlSource source = new UrlSource();
        source.setUri("https://example.invalid/video.mp4");
        view.setLocalSource(source);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayerState.started, states.get(states.size() - 1));

        view.onStop();
        assertEquals(PlayerState.paused, view.getPlayerState());
        view.onResume();
        assertEquals(PlayerState.started, view.getPlayerState());

        view.setInTV(true);
        assertEquals(PlayerState.paused, view.getPlayerState());
        view.start();
        assertEquals(PlayerState.paused, view.getPlayerState());
        view.onDestroy();
    }
}
