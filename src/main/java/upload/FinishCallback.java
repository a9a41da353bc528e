package upload;

/**
 * Told once when a piece of work is over, with whether it succeeded.
 */
public interface FinishCallback {
    void onFinish(boolean success);
}
