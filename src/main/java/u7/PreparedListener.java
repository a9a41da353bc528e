package u7;

/**
 * Told when the player has prepared a video and can start it.
 */
public interface PreparedListener {
    void onPrepared();
}
