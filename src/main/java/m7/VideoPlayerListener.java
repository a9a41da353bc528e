package m7;

/**
 * A PlayerResultListener whose callbacks do nothing until a caller overrides the ones it needs.
 */
public abstract class VideoPlayerListener implements PlayerResultListener {

    @Override
    public void onCompletion() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onPlayTimes(int playTimes) {
    }

    @Override
    public void onPlayDuration(int playDuration) {
    }
}
