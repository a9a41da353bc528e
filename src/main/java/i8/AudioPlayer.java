package i8;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;

/**
 * Plays one audio address with the platform player and reports the position to its
 * PlayerCallback every interval milliseconds while it plays. Only one AudioPlayer plays at a
 * time: starting one pauses the one that played before, which is told through onPaused.
 */
public class AudioPlayer implements PlayerInfo {

    private static AudioPlayer current;

    private final PlayerCallback callback;
    private final int interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;

    private MediaPlayer player;
    private String url;
    private boolean prepared;
    /** Where to start once the track is prepared; -1 while nothing waits. */
    private int pendingStart = -1;
    private ePlayerStatus status = ePlayerStatus.Stop;

    public AudioPlayer(String url, PlayerCallback callback, int interval) {
        this.url = url;
        this.callback = callback;
        this.interval = interval;
    }

    /** Stops the current track; the next playFrom plays the new address. */
    public void setUrl(String url) {
        stop();
        this.url = url;
    }

    public void playFrom(int positionMs) {
        takeOver();
        if (prepared) {
            player.seekTo(positionMs);
            start();
            return;
        }
        pendingStart = positionMs;
        if (player == null) {
            prepare();
        }
    }

    public void seekTo(int positionMs) {
        if (prepared) {
            player.seekTo(positionMs);
        } else {
            pendingStart = positionMs;
        }
    }

    public void pause() {
        pendingStart = -1;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
        if (status == ePlayerStatus.Playing) {
            status = ePlayerStatus.Pause;
        }
        handler.removeCallbacks(tick);
    }

    public void stop() {
        handler.removeCallbacks(tick);
        pendingStart = -1;
        status = ePlayerStatus.Stop;
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    public void release() {
        stop();
        if (current == this) {
            current = null;
        }
    }

    private void takeOver() {
        AudioPlayer previous = current;
        current = this;
        if (previous != null && previous != this && previous.status == ePlayerStatus.Playing) {
            previous.pause();
            previous.callback.onPaused();
        }
    }

    private void prepare() {
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (pendingStart >= 0) {
                mp.seekTo(pendingStart);
                start();
            }
        });
        player.setOnCompletionListener(mp -> onCompletion());
        player.setOnErrorListener((mp, what, extra) -> {
            LSLogUtils.d("AudioPlayer", "play failed: " + what + "/" + extra + " " + url);
            stop();
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            LSLogUtils.d("AudioPlayer", "cannot open " + url + ": " + e);
            stop();
        }
    }

    private void start() {
        pendingStart = -1;
        player.start();
        status = ePlayerStatus.Playing;
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    private void tick() {
        if (player == null || status != ePlayerStatus.Playing) {
            return;
        }
        callback.onProgress(player.getCurrentPosition(), status, this);
        handler.postDelayed(tick, interval);
    }

    private void onCompletion() {
        handler.removeCallbacks(tick);
        status = ePlayerStatus.Stop;
        String next = callback.onComplete();
        if (next != null) {
            setUrl(next);
            playFrom(0);
        }
    }
}
