package wc;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays back the takes of an AudioRecorder, one slot at a time. The listener hears the start, the
 * natural end, and a stop before the end.
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";

    private final AudioRecorder recorder;
    public AudioListener listener;
    private MediaPlayer player;

    public AudioPlayer(AudioRecorder recorder, AudioListener listener) {
        this.recorder = recorder;
        this.listener = listener;
    }

    public void setListener(AudioListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return player != null;
    }

    /** Plays the take of slot index (its merged form when one was made); nothing to play does nothing. */
    public void play(int index) {
        stop();
        if (index < 0 || index >= recorder.getItems().size() || !recorder.getItem(index).hasAudio()) {
            return;
        }
        RecordItem item = recorder.getItem(index);
        final MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(item.path);
            mediaPlayer.setOnCompletionListener(mp -> {
                release(mp);
                if (listener != null) {
                    listener.onPlayEnd();
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot play " + item.path, e);
            mediaPlayer.release();
            return;
        }
        player = mediaPlayer;
        if (listener != null) {
            listener.onPlayStart();
        }
    }

    public void stop() {
        MediaPlayer mediaPlayer = player;
        if (mediaPlayer == null) {
            return;
        }
        release(mediaPlayer);
        if (listener != null) {
            listener.onPlayCancel();
        }
    }

    private void release(MediaPlayer mediaPlayer) {
        if (player == mediaPlayer) {
            player = null;
        }
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException ignored) {
        }
        mediaPlayer.release();
    }
}
