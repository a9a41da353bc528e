package player;

import android.content.Context;
import android.media.MediaPlayer;

import audio.PlayerEvent;

/** Plays a prepared background-music preview and reports when it reaches its end. */
public class BgmPlayer {
    private final Context context;
    private final MediaPlayer mediaPlayer;
    private boolean released;

    public BgmPlayer(Context context, MediaPlayer mediaPlayer) {
        this.context = context;
        this.mediaPlayer = mediaPlayer;
    }

    public void setOnCompletionListener(final PlayerEvent.OnCompletionListener listener) {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(new PlayerEvent(PlayerEvent.COMPLETED, null));
            }
        });
    }

    public void start() {
        if (released) return;
        try {
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if (released) return;
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.seekTo(0);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        if (released) return;
        released = true;
        mediaPlayer.release();
    }
}
