package audio;

import b5.AudioTarget;

import com.quanevan.service.media.model.AgcAudioItem;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowPlayMode;

import java.util.ArrayList;
import java.util.List;

import i8.ActivityEventListener;
import i8.PlayerCallback;
import i8.PlayerInfo;
import z8.AudioPlayer;
import z8.PageController;

/**
 * Plays a list of audio items (the original audios of a created work) as pages, one item a page.
 * With auto play on, the next item starts when one ends; a page's duration is its item's
 * duration.
 */
public class AudioPlayer2 implements AudioPlayer, PlayerCallback {

    private final List<AgcAudioItem> items;
    private final i8.AudioPlayer player;
    private PlayerCallback callback;
    private PageController pageController;
    private final List<ActivityEventListener> activityListeners = new ArrayList<>();
    private AudioTarget audioTarget;
    private boolean notifyEnabled = true;
    private boolean autoPlay;
    private float speed = 1f;
    private int page;
    private boolean started;

    public AudioPlayer2(List<AgcAudioItem> items, int interval) {
        this.items = items != null ? items : new ArrayList<>();
        this.player = new i8.AudioPlayer(null, this, interval == 0 ? 100 : interval);
    }

    private String localUrl(int index) {
        String url = items.get(index).audioUrl;
        return AppContext.fileStorage.exists(url) ? AppContext.fileStorage.getLocalPath(url) : url;
    }

    /** Plays the item of one page from its start. */
    public void playAt(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        boolean changed = index != page;
        page = index;
        started = true;
        player.setUrl(localUrl(index));
        player.setSpeed(speed, null);
        player.playFrom(0);
        if (pageController != null) {
            if (changed) {
                pageController.onPageChanged(index);
            }
            pageController.onPageActive(index);
        }
        notifyTarget(true);
    }

    public void pause(boolean atPageEnd) {
        pausePlaying(atPageEnd);
    }

    public void resume() {
        if (player.getStatus() == ePlayerStatus.Pause) {
            player.playFrom(player.getCurrentTime());
            notifyTarget(true);
        } else if (!player.isPrepared() || player.isComplete()) {
            playAt(page);
        }
    }

    /** Seeks within the current page. */
    public void seekTo(int positionMs) {
        player.seekTo(positionMs);
    }

    private void notifyTarget(boolean start) {
        if (audioTarget != null && notifyEnabled) {
            audioTarget.onPlayStateChanged(start);
        }
    }

    @Override
    public void setAudioTarget(AudioTarget audioTarget) {
        this.audioTarget = audioTarget;
    }

    @Override
    public void setNotifyEnabled(boolean enabled) {
        notifyEnabled = enabled;
    }

    @Override
    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setPageController(PageController controller) {
        this.pageController = controller;
    }

    @Override
    public void setActivityListener(ActivityEventListener listener) {
        activityListeners.clear();
        if (listener != null) {
            activityListeners.add(listener);
        }
    }

    @Override
    public void addActivityListener(ActivityEventListener listener) {
        if (listener != null) {
            activityListeners.add(listener);
        }
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
        player.setSpeed(speed, null);
    }

    @Override
    public void setPlayMode(ePhotoShowPlayMode mode) {
        if (mode == ePhotoShowPlayMode.Read) {
            player.enterReadMode();
        } else {
            player.enterListenMode();
        }
    }

    @Override
    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public void setAutoPlay(boolean auto) {
        autoPlay = auto;
    }

    @Override
    public void start() {
        playAt(page);
    }

    @Override
    public void play() {
        resume();
    }

    @Override
    public void playPage(int page) {
        playAt(page);
    }

    @Override
    public boolean seekToPage(int page) {
        if (page < 0 || page >= items.size()) {
            return false;
        }
        player.stop();
        this.page = page;
        player.setUrl(localUrl(page));
        return true;
    }

    @Override
    public void seekToInCurrentPageTime(int currentPagePlayerTime) {
        player.playFrom(currentPagePlayerTime);
    }

    @Override
    public void seekToTime(int totalPageSeconds) {
        int rest = totalPageSeconds;
        for (int i = 0; i < items.size(); i++) {
            int duration = getPageDuration(i);
            if (rest < duration || i == items.size() - 1) {
                if (i != page) {
                    seekToPage(i);
                }
                player.playFrom(Math.max(0, rest));
                return;
            }
            rest -= duration;
        }
    }

    @Override
    public void pausePlaying(boolean atPageEnd) {
        player.pause();
        notifyTarget(false);
        if (pageController != null) {
            pageController.onPagePaused(page);
        }
    }

    @Override
    public void notifyPaused() {
        if (callback != null) {
            callback.onPaused();
        }
    }

    @Override
    public void stop() {
        player.stop();
        started = false;
        notifyTarget(false);
        if (pageController != null) {
            pageController.onStopped();
        }
    }

    @Override
    public void toggle() {
        if (isPlaying()) {
            pausePlaying(false);
        } else {
            resume();
        }
    }

    @Override
    public void togglePlayPause() {
        toggle();
    }

    @Override
    public String skipToEnd() {
        stop();
        page = Math.max(0, items.size() - 1);
        return null;
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void onPageSelected(int index) {
        if (isPlaying()) {
            playAt(index);
        } else {
            seekToPage(index);
        }
    }

    @Override
    public void preloadPage(int index) {
    }

    @Override
    public int getDuration() {
        int total = 0;
        for (int i = 0; i < items.size(); i++) {
            total += getPageDuration(i);
        }
        return total;
    }

    @Override
    public int getPageCount() {
        return items.size();
    }

    @Override
    public int getCurrentPage() {
        return page;
    }

    @Override
    public int getCurrentPageDuration() {
        return getPageDuration(page);
    }

    @Override
    public int getPageDuration(int page) {
        if (page < 0 || page >= items.size()) {
            return 0;
        }
        int duration = items.get(page).getPageDuraMilliSafe();
        return duration > 0 || page != this.page ? duration : player.getDuration();
    }

    @Override
    public int getCurrentPageTime() {
        return player.getCurrentTime();
    }

    @Override
    public boolean hasPageAudio(int page) {
        return page >= 0 && page < items.size() && items.get(page).audioUrl != null;
    }

    @Override
    public boolean hasAudio() {
        return !items.isEmpty();
    }

    @Override
    public boolean isPlaying() {
        return player.getStatus() == ePlayerStatus.Playing;
    }

    @Override
    public boolean isPaused() {
        return player.getStatus() == ePlayerStatus.Pause;
    }

    @Override
    public boolean isStopping() {
        return player.getStatus() == ePlayerStatus.Stop;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public boolean isTestVersion() {
        return false;
    }

    // What the item player reports, passed on with the page's turns.

    @Override
    public void onProgress(int progressMs, ePlayerStatus playerStatus, PlayerInfo info) {
        if (callback != null) {
            callback.onProgress(progressMs, playerStatus, info);
        }
    }

    @Override
    public void onPrepared() {
        if (callback != null) {
            callback.onPrepared();
        }
    }

    @Override
    public void onPlayStart() {
        if (callback != null) {
            callback.onPlayStart();
        }
    }

    @Override
    public void onPaused() {
        if (callback != null) {
            callback.onPaused();
        }
    }

    @Override
    public String onComplete() {
        if (pageController != null) {
            pageController.onPageFinished(page);
        }
        if (autoPlay && page + 1 < items.size()) {
            playAt(page + 1);
            return null;
        }
        started = false;
        notifyTarget(false);
        if (pageController != null) {
            pageController.onPlaybackFinished();
        }
        return callback != null ? callback.onComplete() : null;
    }

    @Override
    public void onError(int what, int extra) {
        if (callback != null) {
            callback.onError(what, extra);
        }
    }
}
