package com.aliyun.vodplayerview.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.source.UrlSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LSAliPlayerTest {

    private static LSAliPlayer newPlayer() {
        return new LSAliPlayer(RuntimeEnvironment.getApplication(),
                AliPlayerFactory.createAliPlayer(RuntimeEnvironment.getApplication()), null);
    }

    /** The wrapper follows the player's states and caches the position that info events report. */
    @Test
    public void followsStatesAndCachesThePosition() {
        LSAliPlayer player = newPlayer();
        List<Integer> progress = new ArrayList<>();
        player.setOnProgressInfoListener(progress::add);
        UrlSource source = new UrlSource();
        source.setUri("https://example.invalid/lesson.mp4");
        player.setDataSource(source);
        player.prepare();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayerState.prepared, player.getmPlayerState());
        assertFalse(player.isPlaying());

        player.start();
        assertTrue(player.isPlaying());
        player.seekTo(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.getCurrentPosition() >= 5000);
        assertEquals(player.getCurrentPosition(), (int) progress.get(progress.size() - 1));

        player.pause();
        assertEquals(PlayerState.paused, player.getmPlayerState());
        assertFalse(player.isPlaying());
        player.reset();
        assertEquals(0, player.getCurrentPosition());
    }

    /** A source without an address ends in the error state rather than prepared. */
    @Test
    public void emptySourceEndsInError() {
        LSAliPlayer player = newPlayer();
        List<String> errors = new ArrayList<>();
        player.setOnErrorListener(info -> errors.add(info.getMsg()));
        player.setDataSource(new UrlSource());
        player.prepare();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayerState.error, player.getmPlayerState());
        assertEquals(1, errors.size());
    }

    /** Codes outside -1..6 count as error. */
    @Test
    public void unknownStateCodesMapToError() {
        assertEquals(PlayerState.unknow, PlayerState.valueof(-1));
        assertEquals(PlayerState.completion, PlayerState.valueof(6));
        assertEquals(PlayerState.error, PlayerState.valueof(7));
        assertEquals(PlayerState.error, PlayerState.valueof(42));
    }
}
