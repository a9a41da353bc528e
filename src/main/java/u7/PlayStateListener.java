package u7;

/**
 * Listener for the player's play state, handed to SuperPlayerView.setPlayStateListener.
 */
public interface PlayStateListener {
}
