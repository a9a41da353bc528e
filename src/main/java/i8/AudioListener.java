package i8;

/**
 * Told when a player starts, pauses or stops its audio.
 */
public interface AudioListener {

    void onAudioStart();

    void onAudioPause();

    void onAudioStop();
}
