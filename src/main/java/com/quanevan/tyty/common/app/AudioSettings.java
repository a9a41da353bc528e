package com.quanevan.tyty.common.app;

import android.content.Context;
import android.media.AudioManager;

/**
 * The device's media volume (the music stream), which the recorders turn down while they record
 * and give back afterwards.
 */
public class AudioSettings {

    private AudioManager audioManager() {
        Context context = AppContext.getContext();
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** The media volume now; 0 where the device gives no audio service. */
    public int getVolume() {
        AudioManager manager = audioManager();
        return manager == null ? 0 : manager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVolume(int volume) {
        AudioManager manager = audioManager();
        if (manager != null) {
            manager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }
}
