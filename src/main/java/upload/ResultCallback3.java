package upload;

/**
 * Handed whether a piece of work succeeded, with its result.
 */
public interface ResultCallback3<T> {
    void onResult(boolean success, T result);
}
