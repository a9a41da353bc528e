package playback;

import com.quanevan.tyty.common.model.bookview.ePlayerStatus;

import audio.PlayerEvent;
import audio.PlayerInfo;

/**
 * What the music player tells its owner: ready, each status update with the position, the end of
 * the track, events and errors. submitLearningRecord is asked once an item has played to its end,
 * so the owner can report it and move on; its return value is unused.
 */
public interface PlayerStatusCallback {

    void onPlayerReady();

    void onStatusUpdated(int position, ePlayerStatus status, PlayerInfo info);

    void onPlaybackCompleted();

    String submitLearningRecord();

    void onPlayerEvent(PlayerEvent event);

    void onError(int what, int extra);
}
