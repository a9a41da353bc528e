package com.quanevan.tyty.common.app;

import android.content.Context;
import android.media.AudioManager;

/**
 * The click sound of the app's buttons: the system's key-click effect, played when a button is
 * pressed while the sound is enabled.
 */
public class ClickFeedback {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void play() {
        if (!enabled || AppContext.context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) AppContext.context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }

    public void trigger() {
        play();
    }

    public void perform() {
        play();
    }

    public void onTouchDown() {
        play();
    }
}
