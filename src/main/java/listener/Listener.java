package listener;

import callback.ResultCallback;

/**
 * An event listener that takes the event's id and data as a notification.
 */
public interface Listener extends ResultCallback {
    void onNotify(int id, Object param);

    @Override
    default void onResult(int code, Object data) {
        onNotify(code, data);
    }
}
