package com.quanevan.tyty.common.app;

import android.media.MediaPlayer;

/**
 * The app's shared audio player: one piece of audio at a time. Buttons stop it when they are
 * clicked, so a new screen does not start over audio still playing.
 */
public class AudioPlayer {

    private MediaPlayer player;

    /**
     * Plays the file or URL from the start, stopping whatever played before.
     */
    public void play(String path) throws java.io.IOException {
        stop();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setDataSource(path);
        mp.setOnCompletionListener(done -> stop());
        mp.prepare();
        mp.start();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void stop() {
        MediaPlayer mp = player;
        player = null;
        if (mp != null) {
            try {
                mp.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            mp.release();
        }
    }
}
