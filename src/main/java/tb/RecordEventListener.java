package tb;

/** Told how a review recording on the pages goes. */
public interface RecordEventListener {

    /** Recording moved to this page. */
    void onRecordPage(int page);

    /** Recording started (true) or ended (false). */
    void onRecordingChanged(boolean recording);

    void onRecordStop(int page);

    void onRecordPause(int page);

    /** The recording was finished: its file (null when only the time changed) and length in ms. */
    void onRecordFinish(String recordPath, int totalTime);

    /** The recording guide was closed. */
    void onGuideDismiss();

    /** The pages' records changed. */
    void onRecordsChanged();
}
