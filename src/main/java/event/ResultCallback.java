package event;

/**
 * Receives an app event: its id and the object posted with it.
 */
public interface ResultCallback {
    void onResult(int eventName, Object object);
}
