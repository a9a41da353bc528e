package player;

/**
 * The music player's screen as the player and its background service call it: back in view,
 * notification service torn down, host paused.
 */
public interface PlayerStateListener {

    void refreshOnResume();

    void stopAudio();

    void onPauseCallback();
}
