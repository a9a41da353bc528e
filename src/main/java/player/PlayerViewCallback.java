package player;

import com.quanevan.service.social.model.musicplaylist.PlaylistItem;

import upload.ResultCallback2;

/**
 * The music player's screen as its play panel and playlist call it: the buttons, the panel shown,
 * an emptied list, and the length of an item, measured off the UI thread.
 */
public interface PlayerViewCallback {

    void loadPlayItemAsync(PlaylistItem item, ResultCallback2<Integer> callback);

    /** The play panel was laid out while still hidden. */
    void releaseViews();

    /** The playlist has nothing to play. */
    void onPlaybackReset();

    void onNextClick();

    void onPrevClick();

    void togglePlayPause();
}
