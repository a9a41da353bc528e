package events;

import callback.ResultCallback;

/**
 * Told of an app event (an action key) with the data that goes with it; a screen registers it as
 * its listener for that key.
 */
public interface EventListener extends ResultCallback {
    void onEvent(int what, Object data);

    @Override
    default void onResult(int code, Object data) {
        onEvent(code, data);
    }
}
