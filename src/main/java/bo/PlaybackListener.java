package bo;

/** Told when playback starts, pauses and reaches the end. */
public interface PlaybackListener {
    void onComplete();

    void onPlayStart();

    void onPause();
}
