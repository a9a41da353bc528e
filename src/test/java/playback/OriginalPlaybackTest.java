package playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.service.media.model.SPointReadItem;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import i8.AudioPlayer;
import i8.PlayerCallback;
import i8.PlayerInfo;

@RunWith(RobolectricTestRunner.class)
public class OriginalPlaybackTest {

    private static final String AUDIO = "/sdcard/book/original.mp3";

    private static void play(int ms) {
        for (int t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    private static SPointReadItem point(float start, float end) {
        SPointReadItem item = new SPointReadItem();
        item.start = start;
        item.end = end;
        return item;
    }

    @Test
    public void readsOnePointOfThePageAndPausesAtItsEnd() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(4000, 10));
        List<SPagePointRead> pointReads = new ArrayList<>();
        pointReads.add(new SPagePointRead("0", new ArrayList<>(List.of(point(0.2f, 0.8f)))));
        pointReads.add(new SPagePointRead("1", new ArrayList<>(List.of(point(2.5f, 3.0f), point(3.0f, 3.5f)))));
        OriginalPlayback playback = new OriginalPlayback(AUDIO, new int[]{2000, 4000}, pointReads);

        assertFalse(playback.playPoint(1, 2));
        assertFalse(playback.playPoint(2, 0));

        assertTrue(playback.playPoint(1, 0));
        play(300);
        assertTrue(playback.isPlaying());
        assertTrue("started at " + playback.getCurrentTime(), playback.getCurrentTime() >= 2500);
        play(700);
        assertFalse(playback.isPlaying());
        int stoppedAt = playback.getCurrentTime();
        assertTrue("paused at " + stoppedAt, stoppedAt >= 3000 && stoppedAt < 3300);
    }

    @Test
    public void theSingleTrackPlayerReportsItsOpeningStartAndEnd() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(500, 10));
        List<String> moments = new ArrayList<>();
        AudioPlayer player = new AudioPlayer(AUDIO, new PlayerCallback() {
            @Override
            public void onProgress(int progressMs, ePlayerStatus playerStatus, PlayerInfo info) {
            }

            @Override
            public void onPrepared() {
                moments.add("prepared");
            }

            @Override
            public void onPlayStart() {
                moments.add("start");
            }

            @Override
            public String onComplete() {
                moments.add("complete");
                return null;
            }
        }, 100);

        player.play();
        play(700);

        assertEquals(List.of("prepared", "start", "complete"), moments);
    }

    @Test
    public void aTrackStillOpeningStaysSilentWhenAnotherIsPlayed() {
        String other = "/sdcard/book/other.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(4000, 10));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(other), new ShadowMediaPlayer.MediaInfo(4000, 10));
        PlayerCallback callback = (progressMs, playerStatus, info) -> {
        };
        AudioPlayer first = new AudioPlayer(AUDIO, callback, 100);
        AudioPlayer second = new AudioPlayer(other, callback, 100);

        first.playFrom(0);
        second.playFrom(0);
        play(300);

        assertEquals(ePlayerStatus.Playing, second.getStatus());
        assertFalse(first.getStatus() == ePlayerStatus.Playing);
        first.release();
        second.release();
    }
}
