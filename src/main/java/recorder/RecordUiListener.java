package recorder;

/**
 * Told by a page recorder how its recording goes: the page it records, the time recorded, whether
 * it records, and when it ends. The last three moments are optional.
 */
public interface RecordUiListener {

    /** Recording moved on to the page with this index. */
    void onPageChanged(int pageIndex);

    /** Milliseconds recorded so far, earlier pages included. */
    void onElapsed(int ms);

    /** The length of the recording in milliseconds. */
    void onDuration(int ms);

    /** Recording started (true) or stopped (false). */
    void onRecordStateChanged(boolean recording);

    /** The recording ended; the argument tells whether it ended well. */
    void onRecordEnd(boolean success);

    default void onRecordStart() {
    }

    /** The recording was written to this file. */
    default void onFileSaved(String path) {
    }

    default void onStopped() {
    }
}
