package com.quanevan.tyty.common.model.photoshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import z8.PageController;

@RunWith(RobolectricTestRunner.class)
public class PhotoAudioPlayerTest {

    private static final String AUDIO = "/sdcard/book/pages.mp3";

    /** Records the page events in order. */
    private static class Pages implements PageController {
        final List<String> events = new ArrayList<>();

        @Override public void onPageActive(int page) { }
        @Override public void onPageChanged(int page) { events.add("page " + page); }
        @Override public void onPageFinished(int page) { events.add("end " + page); }
        @Override public void onPagePaused(int page) { events.add("pause " + page); }
        @Override public void onStopped() { events.add("stopped"); }
        @Override public void onPlaybackFinished() { events.add("finished"); }
    }

    private static void play(int ms) {
        for (int t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void playsEveryPageOfTheTrackInTurnAndFinishes() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(3000, 10));
        PhotoAudioPlayer player = new PhotoAudioPlayer(AUDIO, new int[]{1000, 2000, 3000}, 0);
        Pages pages = new Pages();
        player.setPageController(pages);

        player.playPage(0);
        play(3500);

        // The track may end before the last page's end comes within the threshold; either way
        // playback is reported finished once.
        List<String> events = pages.events;
        assertEquals(List.of("page 0", "end 0", "page 1", "end 1", "page 2"), events.subList(0, 5));
        assertEquals(List.of("finished", "stopped"), events.subList(events.size() - 2, events.size()));
        assertEquals(1, events.stream().filter("finished"::equals).count());
        assertFalse(player.isPlaying());
    }

    @Test
    public void withoutAutoPlayStopsAtTheEndOfThePageAndRewindsToItsStart() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(3000, 10));
        PhotoAudioPlayer player = new PhotoAudioPlayer(AUDIO, new int[]{1000, 2000, 3000}, 0);
        Pages pages = new Pages();
        player.setPageController(pages);
        player.setAutoPlay(false);

        player.playPage(1);
        play(1500);

        assertEquals(List.of("page 1", "end 1", "pause 1", "stopped"), pages.events);
        assertEquals(1, player.getCurrentPage());
        assertEquals(1000, player.getCurrentTime());
    }
}
