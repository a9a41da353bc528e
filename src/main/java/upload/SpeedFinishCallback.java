package upload;

/**
 * Told once a new playing speed was applied.
 */
public interface SpeedFinishCallback {

    void onFinish();
}
