package i8;

import com.quanevan.tyty.common.model.bookview.ePlayerStatus;

/**
 * What an AudioPlayer reports: the position while it plays, a pause because another player took
 * over, and the end of the track.
 */
public interface PlayerCallback {

    void onProgress(int progressMs, ePlayerStatus playerStatus, PlayerInfo player);

    void onPaused();

    /** The track ended; returns the address to play next, or null to stay stopped. */
    String onComplete();
}
