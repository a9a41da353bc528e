package wc;

/**
 * Told when an AudioPlayer starts a take, comes to its end, or is stopped before it.
 */
public interface AudioListener {

    void onPlayStart();

    void onPlayEnd();

    void onPlayCancel();
}
