package bgm;

/**
 * Background music under a recording: the recorder starts it with its buffer size when a take
 * begins, pauses and resumes it with the take and stops it when the take ends.
 */
public interface BgmControl {
    void startBgm(int bufferSize);

    void resumeBgm();

    void pauseBgm();

    void stopBgm();
}
