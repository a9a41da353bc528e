package bo;

/** Told once the video is ready to play. */
public interface ReadyListener {
    void onReady();
}
