package pageaudio;

/** Told when a recording session loses the audio focus for a while (pause) or for good. */
public interface SessionListener {

    void onPauseFocus(boolean isPauseFocus);

    void onAudioFocus(boolean isAudioFocus);
}
