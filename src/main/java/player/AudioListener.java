package player;

/**
 * Told when a classroom page's audio is prepared, stopped or resumed.
 */
public interface AudioListener {
    void onPrepared();

    void onStopped();

    void onResumed();
}
