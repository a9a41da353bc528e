package vc;

/**
 * The dubbing screen's title bar and bottom bar actions.
 */
public interface DubbingListener {

    void onTitleBack();

    /** The finish button: merge the takes into the video. */
    void onPlayOriginalClick();

    /** Plays or pauses the original video of the current sentence. */
    void onPlayOriginalToggle();

    /** Submits the merged video. */
    void onCommit();
}
