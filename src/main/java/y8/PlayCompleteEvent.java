package y8;

import com.quanevan.common.UI.activity.BaseActivity;

/**
 * Posted (event 53) when a player screen finishes playing: the player activity, the lesson it
 * played and the hash code of the activity that started it (0 when not known).
 */
public class PlayCompleteEvent {

    private final BaseActivity activity;
    public final String lessonId;
    public final int starterHash;

    public PlayCompleteEvent(BaseActivity activity, String lessonId) {
        this(activity, lessonId, 0);
    }

    public PlayCompleteEvent(BaseActivity activity, String lessonId, int starterHash) {
        this.activity = activity;
        this.lessonId = lessonId;
        this.starterHash = starterHash;
    }

    public BaseActivity getActivity() {
        return activity;
    }
}
