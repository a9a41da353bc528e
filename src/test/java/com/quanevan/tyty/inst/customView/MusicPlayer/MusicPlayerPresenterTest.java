package com.quanevan.tyty.inst.customView.MusicPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.musicplaylist.PlayModeConstant;
import com.quanevan.service.social.model.musicplaylist.PlaylistItem;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hb.LessonReporter;
import j8.PlaylistData;
import playerview.MusicPlayerView;

/**
 * An item that has played to its end is replayed until its cycles are done, then the playlist
 * moves on (or, in single-loop mode, stays).
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerPresenterTest {

    private final List<String> events = new ArrayList<>();
    private PlaylistData playlist;
    private MusicPlayerPresenter presenter;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppContext.session.profile.role = eGroupRole.groupTeacher;
        presenter = new MusicPlayerPresenter();
        presenter.attachView(view());
        playlist = new PlaylistData();
        playlist.addItems(null, Arrays.asList(item("a", 2), item("b", 1)), null);
        presenter.setPlaylistManager(playlist);
        presenter.setLessonReporter(new LessonReporter());
    }

    @Test
    public void itemIsReplayedUntilItsCyclesAreDoneThenTheNextPlays() {
        presenter.onComplete();
        assertEquals(1, playlist.getAllItems().get(0).doneTimes);
        assertEquals(0, playlist.getCurrentIndex());

        presenter.onComplete();
        assertEquals(2, playlist.getAllItems().get(0).doneTimes);
        assertEquals(1, playlist.getCurrentIndex());
        assertTrue(events.contains("changed 1"));
    }

    @Test
    public void singleLoopModeStaysOnTheFinishedItem() {
        playlist.setPlayMode(PlayModeConstant.SINGLE);
        playlist.getAllItems().get(0).cycle = 1;

        presenter.onComplete();

        assertEquals(0, playlist.getCurrentIndex());
    }

    private static PlaylistItem item(String id, int cycle) {
        PlaylistItem item = new PlaylistItem();
        item.itemId = id;
        item.lessonId = "lesson-" + id;
        item.contentType = eContentType.EduLesson;
        item.cycle = cycle;
        return item;
    }

    private MusicPlayerView view() {
        return new MusicPlayerView() {
            public void onPlayerReady() { }
            public void onPlayerUpdate() { }
            public void onPlayStateChanged(boolean isPlaying, int position, boolean fromPlay) { }
            public void playCurrentItem(boolean changeTitle) { events.add("play"); }
            public void onPlaybackReset() { }
            public void resetPlayer() { }
            public void showRemainTime(int remainTime) { }
            public void onPlayingItemChanged(int index) { events.add("changed " + index); }
            public void onSaveLastMusic(String key, String userId, String json) { }
            public void onPlaybackCompleted() { }
            public void showToast(String message) { }
            public void showLongToast(String message) { }
            public void showLoading() { }
            public void hideLoading() { }
        };
    }
}
