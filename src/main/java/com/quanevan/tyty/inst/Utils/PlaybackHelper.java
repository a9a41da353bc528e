package com.quanevan.tyty.inst.Utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.quanevan.tyty.common.app.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the screens' sound effects and background sounds, one player kept per address: a sound
 * played again starts over from its beginning without loading it again, until it is released.
 */
public class PlaybackHelper {

    private static final String TAG = "PlaybackHelper";
    private static PlaybackHelper instance;

    private final Map<String, MediaPlayer> players = new HashMap<>();
    private MediaPlayer rawPlayer;

    public static synchronized PlaybackHelper getInstance() {
        if (instance == null) {
            instance = new PlaybackHelper();
        }
        return instance;
    }

    public void play(Context context, String url, MediaPlayer.OnCompletionListener listener) {
        play(context, url, false, listener);
    }

    /** Plays the sound at url from its start; with loop it plays over and over until stopped. */
    public void play(Context context, String url, boolean loop, MediaPlayer.OnCompletionListener listener) {
        if (url == null) {
            return;
        }
        MediaPlayer player = players.get(url);
        if (player != null) {
            player.setLooping(loop);
            player.setOnCompletionListener(listener);
            player.seekTo(0);
            player.start();
            return;
        }
        MediaPlayer created = new MediaPlayer();
        players.put(url, created);
        created.setLooping(loop);
        created.setOnCompletionListener(listener);
        created.setOnPreparedListener(MediaPlayer::start);
        created.setOnErrorListener((mp, what, extra) -> {
            Log.d(TAG, "cannot play " + url + ": " + what + "," + extra);
            remove(url);
            return true;
        });
        try {
            created.setDataSource(url);
            created.prepareAsync();
        } catch (Exception e) {
            Log.d(TAG, "cannot play " + url + ": " + e.getMessage());
            remove(url);
        }
    }

    /** Plays a sound of the app's raw resources once. */
    public void playRaw(int rawId) {
        if (rawPlayer != null) {
            rawPlayer.release();
        }
        rawPlayer = MediaPlayer.create(AppContext.getContext(), rawId);
        if (rawPlayer != null) {
            rawPlayer.start();
        }
    }

    public boolean isPlaying(String url) {
        MediaPlayer player = url != null ? players.get(url) : null;
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public boolean isCached(String url) {
        return url != null && players.containsKey(url);
    }

    public void pause(String url) {
        if (isPlaying(url)) {
            players.get(url).pause();
        }
    }

    /** Stops the sound; it plays again from its start. */
    public void stop(String url) {
        if (isPlaying(url)) {
            MediaPlayer player = players.get(url);
            player.pause();
            player.seekTo(0);
        }
    }

    /** Stops the sound and lets its player go. */
    public void release(String url) {
        remove(url);
    }

    public void remove(String url) {
        MediaPlayer player = url != null ? players.remove(url) : null;
        if (player != null) {
            player.release();
        }
    }
}
