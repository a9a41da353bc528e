package com.quanevan.tyty.inst.ui.homework.custom;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

/**
 * Plays one audio file or URL at a time with MediaPlayer and shows its state on a play icon: the
 * idle picture while it does not play, the playing picture (started when it is an animation) while
 * it plays, and the length in an optional text view once the file is prepared. The listeners hear
 * the file prepared, playback started, progress, playback stopped (finished, paused or stopped) and
 * errors. A new source stops what played before; play() after the end starts over.
 */
public class AudioPlayer {

    private static final int PROGRESS_INTERVAL = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView icon;
    private TextView timeText;
    private int idleRes;
    private int playingRes;
    private String path;
    private AudioPlayListener listener;
    private AudioActionListener actionListener;
    private MediaPlayer player;
    private boolean prepared;
    private boolean startWhenPrepared;
    private boolean playing;
    private boolean locked;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            if (listener != null) {
                listener.onProgress(formatTime(getPosition()));
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public AudioPlayer(ImageView icon, TextView timeText, String path, int idleRes, int playingRes) {
        this.path = path;
        setSpeakerView(icon, idleRes, playingRes);
        this.timeText = timeText;
    }

    /**
     * With tapToPlay a tap on the icon plays the audio, or pauses it while it plays.
     */
    public AudioPlayer(ImageView icon, TextView timeText, String path, int idleRes, int playingRes, boolean tapToPlay) {
        this(icon, timeText, path, idleRes, playingRes);
        if (tapToPlay && icon != null) {
            icon.setOnClickListener(v -> {
                if (isPlaying()) {
                    pause();
                } else {
                    play();
                }
            });
        }
    }

    public AudioPlayer() {
    }

    public AudioPlayer(AudioPlayListener listener, String path) {
        this.listener = listener;
        this.path = path;
    }

    public void setListener(AudioPlayListener listener) {
        this.listener = listener;
    }

    public void setActionListener(AudioActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Binds the player to another icon. The icon it showed on before goes back to the idle picture;
     * the new one shows the player's state.
     */
    public void setSpeakerView(ImageView view, int idleRes, int playingRes) {
        if (icon != null && icon != view) {
            showIdle(icon, this.idleRes);
        }
        this.icon = view;
        this.idleRes = idleRes;
        this.playingRes = playingRes;
        updateIcon();
    }

    /** A different source stops and frees what was loaded before; the same one is kept. */
    public void setSource(String path) {
        if (path != null && path.equals(this.path)) {
            return;
        }
        release();
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * The lock a screen puts on its player between recordings (the word reading screen locks it when
     * a recording ends and opens it when one starts); the player keeps it for the screen to read.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Loads the source: a local file at once, a URL in the background. The length shows in the
     * time text when it is known.
     */
    public void prepare() {
        if (player != null || path == null) {
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(p -> onPrepared(p));
        mp.setOnCompletionListener(p -> onCompleted(p));
        mp.setOnErrorListener((p, what, extra) -> {
            onFailed(p, "error " + what + "," + extra);
            return true;
        });
        try {
            mp.setDataSource(path);
            if (path.startsWith("http://") || path.startsWith("https://")) {
                mp.prepareAsync();
            } else {
                mp.prepare();
                onPrepared(mp);
            }
        } catch (Exception e) {
            onFailed(mp, String.valueOf(e.getMessage()));
        }
    }

    public void play() {
        if (playing || path == null) {
            return;
        }
        if (!prepared) {
            startWhenPrepared = true;
            prepare();
            return;
        }
        player.start();
        playing = true;
        updateIcon();
        if (listener != null) {
            listener.onStart(path);
        }
        if (actionListener != null) {
            actionListener.onPlayStart(path);
        }
        handler.post(progressTick);
    }

    /** Plays another source from its start, or this one again. */
    public void play(String path) {
        setSource(path);
        stop();
        play();
    }

    public void pause() {
        if (!playing) {
            return;
        }
        player.pause();
        stopped(ePlayAudioActionType.pause);
    }

    /** Stops and rewinds; the next play() starts from the beginning. */
    public void stop() {
        startWhenPrepared = false;
        if (!playing) {
            seekTo(0);
            return;
        }
        player.pause();
        player.seekTo(0);
        stopped(ePlayAudioActionType.stop);
    }

    public void seekTo(int millis) {
        if (prepared) {
            player.seekTo(millis);
        }
    }

    /** Length in milliseconds, 0 until prepared. */
    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    /** Played position in milliseconds. */
    public int getPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    /** Played part in percent. */
    public int getProgress() {
        int duration = getDuration();
        return duration > 0 ? (int) (getPosition() * 100L / duration) : 0;
    }

    /** Stops and frees the loaded file; the source stays for the next play(). */
    public void release() {
        stop();
        MediaPlayer mp = player;
        player = null;
        prepared = false;
        if (mp != null) {
            mp.release();
        }
    }

    /** Frees the player and lets go of the icon, the text and the listeners. */
    public void destroy() {
        release();
        icon = null;
        timeText = null;
        listener = null;
        actionListener = null;
    }

    /**
     * A voice length as seconds, rounded: 1499 ms gives 1'' and 65000 ms gives 1'5''.
     */
    public static String formatDuration(int millis) {
        int seconds = Math.round(millis / 1000f);
        if (seconds < 60) {
            return seconds + "''";
        }
        return seconds / 60 + "'" + seconds % 60 + "''";
    }

    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void onPrepared(MediaPlayer mp) {
        if (mp != player || prepared) {
            return;
        }
        prepared = true;
        if (timeText != null) {
            timeText.setText(formatDuration(mp.getDuration()));
        }
        if (listener != null) {
            listener.onPrepared(path);
        }
        if (startWhenPrepared) {
            startWhenPrepared = false;
            play();
        }
    }

    private void onCompleted(MediaPlayer mp) {
        if (mp != player || !playing) {
            return;
        }
        stopped(ePlayAudioActionType.onFinishPlayItem);
        if (listener != null) {
            listener.onPlayFinished();
        }
    }

    private void onFailed(MediaPlayer mp, String message) {
        if (mp != player) {
            return;
        }
        boolean wasPlaying = playing;
        player = null;
        prepared = false;
        startWhenPrepared = false;
        mp.release();
        if (wasPlaying) {
            stopped(ePlayAudioActionType.stop);
        }
        if (listener != null) {
            listener.onPlayError(message);
        }
    }

    private void stopped(ePlayAudioActionType type) {
        playing = false;
        handler.removeCallbacks(progressTick);
        updateIcon();
        if (listener != null) {
            listener.onPlayAction(type);
        }
        if (actionListener != null) {
            actionListener.onPlayStop(type);
            actionListener.onPlayEnd();
        }
    }

    private void updateIcon() {
        if (icon == null) {
            return;
        }
        if (!playing) {
            showIdle(icon, idleRes);
            return;
        }
        if (playingRes != 0) {
            icon.setImageResource(playingRes);
        }
        Drawable d = icon.getDrawable();
        if (d instanceof AnimationDrawable) {
            ((AnimationDrawable) d).start();
        }
    }

    private static void showIdle(ImageView view, int idleRes) {
        Drawable d = view.getDrawable();
        if (d instanceof AnimationDrawable) {
            ((AnimationDrawable) d).stop();
        }
        if (idleRes != 0) {
            view.setImageResource(idleRes);
        }
    }
}
