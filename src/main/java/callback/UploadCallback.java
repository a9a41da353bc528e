package callback;

/**
 * Told when a transfer (an upload, a download, a load) is over: whether it succeeded, and what
 * it produced.
 */
public interface UploadCallback<T> {
    void onResult(boolean success, T result);
}
