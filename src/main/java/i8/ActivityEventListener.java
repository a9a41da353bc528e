package i8;

import com.quanevan.tyty.common.model.bookview.ePlayerStatus;

/**
 * The screen that shows a paged player's progress: the time inside the current page, the time in
 * the whole track, the track's length and the player's state.
 */
public interface ActivityEventListener {

    void onProgressUpdate(int pageTime, int currentTime, int duration, ePlayerStatus status, boolean fromUser);
}
