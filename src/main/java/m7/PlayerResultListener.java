package m7;

/**
 * What a player screen started for a result hands back to its starter: how it ended (completed,
 * cancelled, failed) and its play statistics.
 */
public interface PlayerResultListener {

    void onCompletion();

    void onCancel();

    void onError();

    void onPlayTimes(int playTimes);

    void onPlayDuration(int playDuration);
}
