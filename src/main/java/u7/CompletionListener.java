package u7;

/**
 * Told when a video has played to its end.
 */
public interface CompletionListener {
    void onCompletion();
}
