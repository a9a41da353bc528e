package event;

import com.quanevan.common.UI.activity.BaseActivity;

import upload.FinishCallback;

/**
 * Posted on the app's event bus to ask the screen that listens for the event's id to act (share,
 * upload, record ...) from the given activity, telling callback once the action is over.
 */
public class ActionEvent {
    public final BaseActivity activity;
    public final FinishCallback callback;

    public ActionEvent(BaseActivity activity, FinishCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
