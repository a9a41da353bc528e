package musicplayer;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;

import com.quanevan.service.media.model.AgcAudioItem;
import com.quanevan.service.social.model.musicplaylist.PlaylistItem;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;

import java.util.ArrayList;
import java.util.List;

import audio.PlayerEvent;
import i8.PlayerInfo;
import i8.ActivityEventListener;
import i8.PlayerCallback;

/**
 * Plays one playlist item through MediaPlayer: its single audio path, or its list of parts one
 * after another as one track. Positions are milliseconds in the whole item. While playing, the
 * status goes to the callback and the progress to the listener every update interval; at the end
 * of the last part the callback hears onComplete, where it submits the record.
 */
public class MusicPlayer implements PlayerInfo {

    private final PlayerCallback callback;
    private final ActivityEventListener progressListener;
    private final int updateInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** New playlists play an item's plyUrls; old data and old playlists its audio paths. */
    public boolean isNewPlaylist;

    private PlaylistItem currentItem;
    private final List<String> sources = new ArrayList<>();
    /** Each part's length once it was prepared; 0 before. */
    private int[] partDurations = new int[0];
    private int part;
    private MediaPlayer player;
    private boolean prepared;
    private ePlayerStatus status = ePlayerStatus.Stop;
    private boolean progressUpdating = true;
    private float speed = 1f;
    /** Where to go once the part is prepared; -1 for its start. */
    private int pendingSeek = -1;
    /** Whether the part opening now starts once prepared. */
    private boolean playWhenReady;
    /** Whether playing starts quiet and rises to full volume over FADE_MS. */
    private boolean fadeEnabled;
    private static final int FADE_MS = 500, FADE_STEPS = 10;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (status == ePlayerStatus.Playing) {
                report();
                handler.postDelayed(this, updateInterval);
            }
        }
    };

    public MusicPlayer(PlayerCallback callback, int updateIntervalMs, ActivityEventListener progressListener) {
        this.callback = callback;
        this.updateInterval = Math.max(50, updateIntervalMs);
        this.progressListener = progressListener;
    }

    public PlaylistItem getCurrentItem() {
        return currentItem;
    }

    public ePlayerStatus getStatus() {
        return status;
    }

    /**
     * The item's known length: the sum of its parts' lengths once prepared, else its stored total.
     */
    public int getDuration() {
        int sum = 0;
        for (int d : partDurations) {
            sum += d;
        }
        if (currentItem != null && currentItem.totalDuration > sum) {
            return currentItem.totalDuration;
        }
        return sum;
    }

    /** The position in the whole item. */
    public int getCurrentTime() {
        if (!prepared && pendingSeek >= 0) {
            return pendingSeek;
        }
        return partOffset(part) + partPosition();
    }

    private int partOffset(int index) {
        int before = 0;
        for (int i = 0; i < index && i < partDurations.length; i++) {
            before += partDurations[i];
        }
        return before;
    }

    private int partPosition() {
        if (player == null || !prepared) {
            return 0;
        }
        try {
            return player.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * Drops the current part's player so the next loadItem opens the item afresh; the position
     * is kept for a load that goes on where it was.
     */
    public void prepare() {
        handler.removeCallbacks(tick);
        if (currentItem != null) {
            pendingSeek = getCurrentTime();
        }
        releasePlayer();
        status = ePlayerStatus.Stop;
    }

    /**
     * Loads the item and plays it: from its start with resetTime or for another item, else on
     * from the paused position.
     */
    public void loadItem(PlaylistItem item, boolean resetTime) {
        if (item == null) {
            return;
        }
        boolean sameItem = item == currentItem && !sources.isEmpty();
        if (sameItem && !resetTime && player != null && prepared) {
            start();
            return;
        }
        int resumeAt = sameItem && !resetTime ? getCurrentTime() : 0;
        currentItem = item;
        sources.clear();
        sources.addAll(sourcesOf(item));
        partDurations = new int[sources.size()];
        releasePlayer();
        if (sources.isEmpty()) {
            status = ePlayerStatus.Stop;
            return;
        }
        part = 0;
        pendingSeek = resumeAt;
        playWhenReady = true;
        openPart();
    }

    private List<String> sourcesOf(PlaylistItem item) {
        List<String> list = new ArrayList<>();
        if (isNewPlaylist && !item.isOldData && item.plyUrls != null && !item.plyUrls.isEmpty()) {
            // Downloaded copies stand in for the remote parts index by index.
            for (int i = 0; i < item.plyUrls.size(); i++) {
                list.add(item.localUrls != null && item.localUrls.size() > i ? item.localUrls.get(i) : item.plyUrls.get(i));
            }
        } else if (item.audioPath != null && !item.audioPath.isEmpty()) {
            list.add(item.audioPath);
        } else if (item.audioPathList != null) {
            for (AgcAudioItem audio : item.audioPathList) {
                if (audio.audioUrl != null && !audio.audioUrl.isEmpty()) {
                    list.add(audio.audioUrl);
                }
            }
        }
        return list;
    }

    private void openPart() {
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        prepared = false;
        final String source = sources.get(part);
        try {
            mp.setDataSource(source);
        } catch (Exception e) {
            fail(-1, 0);
            return;
        }
        mp.setOnPreparedListener(p -> {
            if (p != player) {
                return;
            }
            prepared = true;
            partDurations[part] = p.getDuration();
            applySpeed();
            callback.onPlayerEvent(new PlayerEvent(PlayerEvent.PREPARED, source));
            if (part == 0) {
                callback.onPrepared();
            }
            int seek = pendingSeek;
            pendingSeek = -1;
            if (seek > 0) {
                seekTo(seek);
            }
            if (p == player && playWhenReady) {
                start();
            }
        });
        mp.setOnCompletionListener(p -> {
            if (p == player) {
                onPartCompleted();
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (p == player) {
                fail(what, extra);
            }
            return true;
        });
        mp.prepareAsync();
    }

    private void onPartCompleted() {
        if (part + 1 < sources.size()) {
            releasePlayer();
            part++;
            playWhenReady = true;
            openPart();
            return;
        }
        handler.removeCallbacks(tick);
        status = ePlayerStatus.Stop;
        report();
        callback.onPlayerEvent(new PlayerEvent(PlayerEvent.COMPLETED, sources.get(part)));
        callback.onComplete();
    }

    private void start() {
        if (player == null || !prepared) {
            return;
        }
        player.start();
        status = ePlayerStatus.Playing;
        handler.removeCallbacks(tick);
        handler.post(tick);
        if (fadeEnabled) {
            fadeIn(player, 0);
        }
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
    }

    private void fadeIn(MediaPlayer target, int step) {
        if (target != player || step > FADE_STEPS) {
            return;
        }
        float volume = (float) step / FADE_STEPS;
        target.setVolume(volume, volume);
        handler.postDelayed(() -> fadeIn(target, step + 1), FADE_MS / FADE_STEPS);
    }

    public void pause() {
        if (player != null && prepared && status == ePlayerStatus.Playing) {
            player.pause();
        }
        if (status == ePlayerStatus.Playing) {
            status = ePlayerStatus.Pause;
            playWhenReady = false;
            handler.removeCallbacks(tick);
            report();
        }
    }

    public void stop() {
        handler.removeCallbacks(tick);
        boolean wasActive = status != ePlayerStatus.Stop;
        releasePlayer();
        status = ePlayerStatus.Stop;
        part = 0;
        pendingSeek = -1;
        if (wasActive) {
            report();
        }
    }

    public void release() {
        stop();
        currentItem = null;
        sources.clear();
        partDurations = new int[0];
    }

    /**
     * Goes to a position in the whole item, opening the part that holds it; a part whose length
     * is not known yet is taken to hold the rest.
     */
    public void seekTo(int position) {
        if (player == null) {
            return;
        }
        if (!prepared) {
            pendingSeek = position;
            return;
        }
        int offset = 0;
        for (int i = 0; i < partDurations.length; i++) {
            int d = partDurations[i];
            if (d <= 0 || position < offset + d || i == partDurations.length - 1) {
                if (i == part) {
                    player.seekTo(Math.max(0, position - offset));
                } else {
                    playWhenReady = status == ePlayerStatus.Playing;
                    releasePlayer();
                    part = i;
                    pendingSeek = position;
                    openPart();
                }
                break;
            }
            offset += d;
        }
        if (progressUpdating && progressListener != null) {
            progressListener.onProgressUpdate(partPosition(), getCurrentTime(), getDuration(), status, true);
        }
    }

    /** While off (the user drags the bar), no progress goes to the listener. */
    public void setProgressUpdating(boolean updating) {
        this.progressUpdating = updating;
    }

    /**
     * Sets the playing speed; it holds for the source given and for what plays after it.
     */
    public void setPlaybackParams(float speed, String source) {
        this.speed = speed;
        applySpeed();
    }

    private void applySpeed() {
        if (player == null || !prepared) {
            return;
        }
        boolean playing = status == ePlayerStatus.Playing;
        try {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        } catch (IllegalArgumentException | IllegalStateException ignored) {
            // speed not supported by this source
        }
        if (!playing && player.isPlaying()) {
            // setPlaybackParams starts a paused player; keep it paused
            player.pause();
        }
    }

    private void report() {
        int position = getCurrentTime();
        int duration = getDuration();
        callback.onProgress(position, status, this);
        if (progressUpdating && progressListener != null) {
            progressListener.onProgressUpdate(partPosition(), position, duration, status, false);
        }
    }

    private void fail(int what, int extra) {
        handler.removeCallbacks(tick);
        releasePlayer();
        status = ePlayerStatus.Stop;
        callback.onError(what, extra);
    }

    private void releasePlayer() {
        MediaPlayer mp = player;
        player = null;
        prepared = false;
        if (mp != null) {
            try {
                mp.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            mp.release();
        }
    }
}
