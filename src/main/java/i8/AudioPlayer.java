package i8;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import audio.PlayerEvent;

import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;

/**
 * Plays one audio address with the platform player and reports the position to its
 * PlayerCallback every interval milliseconds while it plays, besides its opening, each start, an
 * error and the end of the track. Only one AudioPlayer plays at a
 * time: starting one pauses the one that played before, which is told through onPaused, as is a
 * track stopped by stop().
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
    /** Set when the track played to its end; a new start or seek clears it. */
    private boolean complete;
    private float speed = 1f;
    /** The speed last set on the platform player. */
    private float appliedSpeed = 1f;
    /** Set while a start waits for the track to be prepared. */
    private boolean startAsked;
    /** Read mode plays the track silently, so the pages still turn in time while the user reads. */
    private boolean muted;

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
        complete = false;
        takeOver();
        if (prepared) {
            player.seekTo(positionMs);
            start();
            return;
        }
        pendingStart = positionMs;
        startAsked = true;
        if (player == null) {
            prepare();
        }
    }

    public void seekTo(int positionMs) {
        complete = false;
        if (prepared) {
            player.seekTo(positionMs);
        } else {
            pendingStart = positionMs;
        }
    }

    /** Resumes where the track stands, or starts it from its beginning if it is not open yet. */
    public void play() {
        takeOver();
        if (prepared) {
            start();
            return;
        }
        if (pendingStart < 0) {
            pendingStart = 0;
        }
        startAsked = true;
        if (player == null) {
            prepare();
        }
    }

    public int getCurrentTime() {
        return prepared ? player.getCurrentPosition() : Math.max(pendingStart, 0);
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public ePlayerStatus getStatus() {
        return status;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isComplete() {
        return complete;
    }

    public void enterReadMode() {
        muted = true;
        applyVolume();
    }

    public void enterListenMode() {
        muted = false;
        applyVolume();
    }

    /** The codec names the decoder of players that choose one; this player has none to choose. */
    public void setSpeed(float speed, String codec) {
        this.speed = speed;
        if (prepared && status == ePlayerStatus.Playing) {
            applySpeed();
        }
    }

    private void applyVolume() {
        if (player != null) {
            player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        }
    }

    private void applySpeed() {
        try {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
            appliedSpeed = speed;
        } catch (Exception e) {
            LSLogUtils.d("AudioPlayer", "cannot set speed " + speed + ": " + e);
        }
    }

    public void pause() {
        pendingStart = -1;
        startAsked = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
        if (status == ePlayerStatus.Playing) {
            status = ePlayerStatus.Pause;
        }
        handler.removeCallbacks(tick);
    }

    /**
     * Stops and closes the track; a track that was playing or about to start is told through
     * onPaused, as a player stopped in favour of another is.
     */
    public void stop() {
        boolean active = status == ePlayerStatus.Playing || startAsked;
        close();
        if (active) {
            callback.onPaused();
        }
    }

    private void close() {
        handler.removeCallbacks(tick);
        pendingStart = -1;
        status = ePlayerStatus.Stop;
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        appliedSpeed = 1f;
        startAsked = false;
    }

    public void release() {
        close();
        if (current == this) {
            current = null;
        }
    }

    private void takeOver() {
        AudioPlayer previous = current;
        current = this;
        if (previous != null && previous != this
                && (previous.status == ePlayerStatus.Playing || previous.startAsked)) {
            previous.pause();
            previous.callback.onPaused();
        }
    }

    /** Opens the track if it is not open yet; it starts once a start is asked for. */
    public void prepare() {
        if (player != null) {
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            callback.onPrepared();
            callback.onPlayerEvent(new PlayerEvent(PlayerEvent.PREPARED, url));
            if (pendingStart >= 0) {
                mp.seekTo(pendingStart);
                if (startAsked) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(mp -> onCompletion());
        player.setOnErrorListener((mp, what, extra) -> {
            LSLogUtils.d("AudioPlayer", "play failed: " + what + "/" + extra + " " + url);
            close();
            callback.onError(what, extra);
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            LSLogUtils.d("AudioPlayer", "cannot open " + url + ": " + e);
            close();
            callback.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    private void start() {
        pendingStart = -1;
        startAsked = false;
        applyVolume();
        if (speed != appliedSpeed) {
            applySpeed();
        }
        player.start();
        status = ePlayerStatus.Playing;
        callback.onPlayStart();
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
        complete = true;
        callback.onPlayerEvent(new PlayerEvent(PlayerEvent.COMPLETED, url));
        String next = callback.onComplete();
        if (next != null) {
            setUrl(next);
            playFrom(0);
        }
    }
}
