package music;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.app.AppTracker;

import upload.FinishCallback;

/**
 * Tells the home whether the music player has something to play for the user: the listening
 * playlist holds items.
 */
public class MusicStatusLoader {
    private final BaseActivity activity;
    /** With true the player shows only when the playlist holds items; with false it always shows. */
    private final boolean onlyWithItems;

    public MusicStatusLoader(BaseActivity activity, boolean onlyWithItems) {
        this.activity = activity;
        this.onlyWithItems = onlyWithItems;
    }

    public void load(String userId, FinishCallback callback) {
        boolean hasItems = AppTracker.instance.playlist.getData().getItemCount() > 0;
        callback.onFinish(!onlyWithItems || hasItems);
    }
}
