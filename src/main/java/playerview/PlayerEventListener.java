package playerview;

/**
 * What a playlist view hears about playback: stop, a reset of the position, the end, and a
 * request to play the current item.
 */
public interface PlayerEventListener {

    void onStop();

    void onReset();

    void onPlayCompleted();

    void onPlayRequested();
}
