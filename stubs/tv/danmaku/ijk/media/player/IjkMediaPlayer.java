// Stands for: ijkplayer (tv.danmaku.ijk.media.player.IjkMediaPlayer): no decoder; keeps the player's
// source, options, state, speed, volume and position (which runs with the clock while playing);
// tells its prepared listener on the main thread once prepared, and its seek listener after a seek.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, RELEASED }

    private final Map<String, Object> options = new HashMap<>();
    private State state = State.IDLE;
    private String dataSource;
    private long basePosition;
    private long startedAt;
    private float speed = 1f;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnSeekCompleteListener onSeekCompleteListener;

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    /** Without a decoder playback neither completes nor fails, so these listeners are never called. */
    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setDataSource(String path) {
        dataSource = path;
        state = State.INITIALIZED;
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    /** Without a decoder the source is taken as it is: the player is prepared at once, with no known duration. */
    public void prepareAsync() {
        if (state == State.INITIALIZED || state == State.STOPPED) {
            state = State.PREPARED;
            basePosition = 0;
            mainHandler.post(() -> {
                if (onPreparedListener != null && state == State.PREPARED) {
                    onPreparedListener.onPrepared(this);
                }
            });
        }
    }

    public void start() {
        if (state == State.PREPARED || state == State.PAUSED) {
            startedAt = SystemClock.uptimeMillis();
            state = State.STARTED;
        }
    }

    public void pause() {
        if (state == State.STARTED) {
            basePosition = getCurrentPosition();
            state = State.PAUSED;
        }
    }

    public void stop() {
        if (state == State.STARTED || state == State.PAUSED || state == State.PREPARED) {
            basePosition = getCurrentPosition();
            state = State.STOPPED;
        }
    }

    public void release() {
        state = State.RELEASED;
    }

    public boolean isPlaying() {
        return state == State.STARTED;
    }

    public void seekTo(long msec) {
        basePosition = Math.max(0, msec);
        startedAt = SystemClock.uptimeMillis();
        if (onSeekCompleteListener != null) {
            mainHandler.post(() -> onSeekCompleteListener.onSeekComplete(this));
        }
    }

    public long getCurrentPosition() {
        if (state == State.STARTED) {
            return basePosition + (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        }
        return basePosition;
    }

    public long getDuration() {
        return 0;
    }

    public void setSpeed(float speed) {
        basePosition = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }
}
