package player;

/**
 * Told how a lesson's reading goes: its test or play finished, a recording started or stopped.
 */
public interface TaskCallback {
    void onTestFinished(boolean testToAudio, boolean showResult);

    void onPlayFinished(boolean showScore);

    void onRecordStart();

    void onRecordStop();
}
