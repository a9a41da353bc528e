package callback;

/**
 * Told of an event or a result by its code, with the data that goes with it.
 */
public interface ResultCallback {
    void onResult(int code, Object data);
}
