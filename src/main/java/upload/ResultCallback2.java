package upload;

/**
 * Handed the result of a piece of work; null when there is none.
 */
public interface ResultCallback2<T> {
    void onResult(T result);
}
