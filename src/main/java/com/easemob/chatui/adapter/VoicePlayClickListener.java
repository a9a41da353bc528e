package com.easemob.chatui.adapter;

import android.media.MediaPlayer;

/**
 * Plays voice messages, one at a time.
 */
public class VoicePlayClickListener {
    private static MediaPlayer currentPlayer;

    /**
     * Stops and releases the voice message that is playing, if any.
     */
    public static synchronized void stopPlayVoice() {
        if (currentPlayer != null) {
            try {
                currentPlayer.stop();
            } catch (IllegalStateException ignored) {
                // never started: nothing to stop
            }
            currentPlayer.release();
            currentPlayer = null;
        }
    }
}
