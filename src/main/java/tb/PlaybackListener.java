package tb;

/**
 * The screen whose playback a review page manager controls: it pauses the screen's audio while a
 * comment plays, stops everything, and locks the playback controls while recording.
 */
public interface PlaybackListener {

    /** Pauses what the screen plays, to resume it later. */
    void pauseForPlayback();

    /** Stops every playback and pauses the screen. */
    void stopAndPause();

    /** Locks (true) or unlocks the screen's playback, share and flower controls. */
    void setPlaybackLocked(boolean locked);
}
