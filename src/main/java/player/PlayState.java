package player;

/**
 * Whether the lesson player's item is playing.
 */
public enum PlayState {
    Playing, NotPlaying
}
