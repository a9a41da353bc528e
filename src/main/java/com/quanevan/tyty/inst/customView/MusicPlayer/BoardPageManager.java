package com.quanevan.tyty.inst.customView.MusicPlayer;

import android.content.Context;
import android.media.AudioManager;

/**
 * The music player's hold on the device's audio focus: checkState asks for it before playing and
 * tells the player's listener when another app takes it away; clear gives it back on stop.
 */
public class BoardPageManager implements AudioManager.OnAudioFocusChangeListener {

    public static final BoardPageManager instance = new BoardPageManager();

    public interface PlaybackListener {
        /** Focus came back; nothing resumes by itself. */
        void onPlaybackIdle();

        /** Another app took the focus. */
        void onPlaybackStopped();
    }

    private AudioManager audioManager;
    private PlaybackListener listener;

    @Override
    public void onAudioFocusChange(int focusChange) {
        PlaybackListener l = listener;
        if (l == null) {
            return;
        }
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            l.onPlaybackIdle();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            l.onPlaybackStopped();
        }
    }

    public void clear() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
        listener = null;
    }

    public static class ActionHelper {

        /**
         * Asks for the music focus; gives AudioManager's request result (1 when granted).
         */
        public static int checkState(Context context, PlaybackListener listener) {
            instance.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            instance.listener = listener;
            return instance.audioManager.requestAudioFocus(instance, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }
}
