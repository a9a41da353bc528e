package musicplayer;

import com.quanevan.tyty.common.model.bookview.ePlayerStatus;

/**
 * Control of the playlist player from its views: play the item at an index, stop, and read which
 * item plays and in what state.
 */
public interface PlayerController {

    void seekTo(int index);

    void stop();

    int getPlaylistIndex();

    ePlayerStatus getStatus();
}
