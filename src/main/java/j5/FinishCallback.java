package j5;

/**
 * Called once when a step is done, with whether it succeeded.
 */
public interface FinishCallback {
    void onFinish(boolean success);
}
