package audio;

import com.quanevan.tyty.common.model.bookview.ePlayerStatus;

/**
 * What an {@link AudioPlayer} tells its owner. The status is reported every update interval
 * while playing and once on each change.
 */
public interface PlayerCallback {

    void onStatusChanged(int playerId, ePlayerStatus status, PlayerInfo info);

    void onPlayStart();

    /** Played to the end. */
    void onPlayFinished();

    /** Stopped before the end (by stop() or by another player starting); the return is unused. */
    String onPlayStopped();

    void onPlayerEvent(PlayerEvent event);

    /** MediaPlayer's what and extra codes. */
    void onError(int code, int info);
}
