package i8;

import audio.PlayerEvent;

import com.quanevan.tyty.common.model.bookview.ePlayerStatus;

/**
 * What an AudioPlayer reports: the position while it plays, its start, a pause because another
 * player took over, its events and errors, and the end of the track. Only the position must be
 * followed; the other moments are heard by those that need them.
 */
public interface PlayerCallback {

    void onProgress(int progressMs, ePlayerStatus playerStatus, PlayerInfo player);

    /** The track is open and its length known. */
    default void onPrepared() {
    }

    /** The track started playing. */
    default void onPlayStart() {
    }

    /** Paused because another player took over, or stopped by stop() while it played. */
    default void onPaused() {
    }

    /** The track ended; returns the address to play next, or null to stay stopped. */
    default String onComplete() {
        return null;
    }

    default void onPlayerEvent(PlayerEvent event) {
    }

    /** The platform player's what and extra codes. */
    default void onError(int what, int extra) {
    }

    /** Names the listener for the player's log; null when it has no name. */
    default String getTag() {
        return null;
    }
}
