package audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.quanevan.tyty.common.model.bookview.ePlayerStatus;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Plays one file or URL once through MediaPlayer and reports to a {@link PlayerCallback}:
 * start, status every update interval, then either finished (played to the end), stopped
 * (stop() before the end) or error. A player is used once; make a new one for the next clip.
 */
public class AudioPlayer {

    private static final AtomicInteger ids = new AtomicInteger();

    private final int id = ids.incrementAndGet();
    private final String source;
    private final PlayerCallback callback;
    private final int updateInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private boolean done;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            MediaPlayer mp = player;
            if (mp != null && !done) {
                report(ePlayerStatus.Playing);
                handler.postDelayed(this, updateInterval);
            }
        }
    };

    public AudioPlayer(String source, PlayerCallback callback, int updateIntervalMs) {
        this.source = source;
        this.callback = callback;
        this.updateInterval = Math.max(100, updateIntervalMs);
    }

    public int getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public boolean isPlaying() {
        MediaPlayer mp = player;
        try {
            return mp != null && !done && mp.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Prepares asynchronously and starts; errors go to onError. */
    public void play() {
        if (player != null || done) {
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(source);
        } catch (Exception e) {
            fail(-1, 0);
            return;
        }
        mp.setOnPreparedListener(p -> {
            if (done) {
                return;
            }
            p.start();
            if (callback != null) {
                callback.onPlayerEvent(new PlayerEvent(PlayerEvent.PREPARED, source));
                callback.onPlayStart();
            }
            handler.post(tick);
        });
        mp.setOnCompletionListener(p -> finish(true));
        mp.setOnErrorListener((p, what, extra) -> {
            fail(what, extra);
            return true;
        });
        mp.prepareAsync();
    }

    /** Stops before the end; the callback hears onPlayStopped once. */
    public void stop() {
        finish(false);
    }

    public void release() {
        stop();
    }

    private void report(ePlayerStatus status) {
        if (callback == null) {
            return;
        }
        int pos = 0, len = 0;
        MediaPlayer mp = player;
        if (mp != null) {
            try {
                pos = mp.getCurrentPosition();
                len = mp.getDuration();
            } catch (IllegalStateException ignored) {
                // not prepared
            }
        }
        callback.onStatusChanged(id, status, new PlayerInfo(source, pos, len));
    }

    private void finish(boolean completed) {
        if (done) {
            return;
        }
        report(ePlayerStatus.Stop);
        done = true;
        handler.removeCallbacks(tick);
        MediaPlayer mp = player;
        player = null;
        if (mp != null) {
            try {
                mp.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            mp.release();
        }
        if (callback != null) {
            if (completed) {
                callback.onPlayerEvent(new PlayerEvent(PlayerEvent.COMPLETED, source));
                callback.onPlayFinished();
            } else {
                callback.onPlayStopped();
            }
        }
    }

    private void fail(int what, int extra) {
        if (done) {
            return;
        }
        done = true;
        handler.removeCallbacks(tick);
        MediaPlayer mp = player;
        player = null;
        if (mp != null) {
            mp.release();
        }
        if (callback != null) {
            callback.onError(what, extra);
        }
    }
}
