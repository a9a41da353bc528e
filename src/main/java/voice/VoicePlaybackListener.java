package voice;

import com.quanevan.tyty.inst.ui.homework.custom.ePlayAudioActionType;

/**
 * Hears an AudioPlayController play the items of a list: an item (by its list position) starts,
 * ends (played to the end, paused, stopped or failed), and how it stopped.
 */
public interface VoicePlaybackListener {

    void onAutoPlayStart(int position);

    void onAutoPlayEnd(int position);

    void onPlayAction(int position, ePlayAudioActionType action);
}
