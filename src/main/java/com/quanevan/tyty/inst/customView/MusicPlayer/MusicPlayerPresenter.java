/*
 * Presenter that connects a MusicPlayer to a MusicPlayerView and a PlaylistData. It turns player
 * callbacks (onPrepared, onProgress, onProgressUpdate, onComplete) into view updates,
 * listening-time tracking in a UserUsage, and saved playback progress. Playing a given item goes
 * through seekTo, which asks the playlist to play that index and the view to play the current
 * item. When an item finishes, onComplete reports the listened time through the LessonReporter,
 * raises the item's completed cycle count, and then either replays the item or moves the playlist
 * on. A separate countdown held in lastPosition drives a one-second Timer for view refreshes, and
 * rewind lowers it. The playlist manager and lesson reporter must be set before playback callbacks
 * arrive, because most methods use them without null checks.
 */
package com.quanevan.tyty.inst.customView.MusicPlayer;

import android.text.TextUtils;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.log.model.eLogTopic;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.musicplaylist.PlaylistItem;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.common.model.user.UserUsage;
import com.quanevan.tyty.common.provider.table.TaskStoryRow;

import com.google.gson.Gson;

import hb.LessonReporter;

import playerview.MusicPlayerView;

import i8.ActivityEventListener;
import audio.AudioPlayerCallbacks;
import audio.PlayerEvent;
import i8.PlayerInfo;

import musicplayer.MusicPlayer;
import musicplayer.PlayerController;
import j8.PlaylistData;

import java.util.Timer;
import java.util.TimerTask;

public class MusicPlayerPresenter extends BasePresenter<MusicPlayerView> implements i8.PlayerCallback, PlayerController, ActivityEventListener {

    /**
     * Refreshes the view once a second while a countdown runs, and is null otherwise.
     */
    private Timer progressTimer;
    private PlaylistData playlistManager;
    private PlayerCallback playerCallback;
    private MusicPlayer musicPlayer;
    /**
     * Read once when the presenter is built and used as the key when old-format progress is handed
     * to the view.
     */
    private final String userId = AppConfig.AppSession.currentUser.userId;
    /**
     * progressSaveEnabled gates saveProgress. seekSaveEnabled gates saveCurrentPosition and
     * decides whether rewind stops playback once the countdown is spent.
     */
    private boolean progressSaveEnabled, seekSaveEnabled;
    /**
     * Chooses between new-format items (plyUrls, saveCurrentTime) and old-format items (audioPath,
     * current_time serialized as JSON).
     */
    private boolean isNewPlaylist;
    /**
     * lastPosition is the countdown that rewind lowers in steps of 1000. saveCurrentPosition
     * copies playedPosition into it.
     */
    private int playedPosition, lastPosition;
    /**
     * lastDuration is the last position passed to onProgress and is used to detect movement and
     * the ten-second save points. lastUpdateTime is stamped on entering Playing and set to -1 in
     * any other status.
     */
    private long lastUpdateTime, lastDuration;
    private ePlayerStatus lastStatus;
    /**
     * Measures time actually spent playing, which onComplete reads and resets for its report.
     */
    private final UserUsage progressTracker = new UserUsage();
    private LessonReporter lessonReporter;

    public MusicPlayerPresenter() {
        musicPlayer = new MusicPlayer(this, 100, this);
    }

    @Override
    public void onPrepared() {
        if (getView() != null) {
            getView().onPlayerReady();
        }
    }

    public void startProgressTimer() {
        // With no playlist or an empty one, no timer is started.
        if (playlistManager == null || playlistManager.getItemCount() <= 0) {
            return;
        }
        // Cancelling first keeps at most one refresh timer alive.
        cancelProgressTimer();

        // The timer starts only when at least one full step of 1000 remains; with lastPosition at
        // 500 no timer runs.
        if (lastPosition >= 1000) {
            progressTimer = new Timer();
            progressTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // 每秒刷新一次播放进度的界面
                    if (getView() != null) {
                        // Runs on the Timer's own thread, not the Android main thread.
                        getView().onPlayerUpdate();
                    }
                }
            }, 1000L, 1000L);
        }
    }

    private void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    @Override
    public void onProgress(int duration, ePlayerStatus status, PlayerInfo info) {
        // onProgress: 当播放器的状态变化时回调
        if (playlistManager.getCurrentItem() == null) {
            // playlistManager itself must already be set, since it is dereferenced here before any
            // null check.
            return;
        }
        boolean hasAudioSource;
        // A new-format item triggers the update here only when it has exactly one play URL, and an
        // old-format item only when it has a non-empty audioPath. onProgressUpdate handles the
        // opposite cases with the last flag false.
        if (isNewPlaylist && !playlistManager.getCurrentItem().isOldData && playlistManager.getCurrentItem().plyUrls != null) {
            hasAudioSource = playlistManager.getCurrentItem().plyUrls.size() == 1;
        } else if (playlistManager != null && playlistManager.getCurrentItem() != null && !TextUtils.isEmpty(playlistManager.getCurrentItem().audioPath)) {
            hasAudioSource = true;
        } else {
            hasAudioSource = false;
        }

        if (hasAudioSource) {
            if (getView() != null) {
                getView().onPlayStateChanged(status == ePlayerStatus.Playing, duration, true);
            }
        }

        // The tracker is started lazily on the first progress callback.
        if (!progressTracker.isStarted()) {
            progressTracker.start();
        }
        // The timestamp is taken only on a transition into Playing, not on every Playing tick.
        if (status == ePlayerStatus.Playing && status != lastStatus) {
            lastUpdateTime = System.currentTimeMillis();
        } else if (status != ePlayerStatus.Playing) {
            lastUpdateTime = -1;
        }

        // The tracker counts time only while playing and the position moves. A stalled position
        // while Playing pauses it, as does any other status.
        if (status == ePlayerStatus.Playing && duration != lastDuration) {
            progressTracker.start();
        } else if (status == ePlayerStatus.Playing && duration == lastDuration) {
            progressTracker.pause();
        } else {
            progressTracker.pause();
        }
        // A save happens when the previous position is past one second, its whole seconds are a
        // multiple of ten, and the position has moved. Integer division means lastDuration 20000
        // and 20999 both give 20, which satisfies 20 % 10 == 0, so the new duration is saved.
        if (lastDuration > 1000 && (lastDuration / 1000 % 10 == 0) && duration != lastDuration) {
            saveProgress(duration);
        }
        LSLogUtils.d("lsDuration, onUpdateStatus:" + status);
        // Updated after the save check so that the check compares against the previous value.
        lastDuration = duration;
        lastStatus = status;

    }

    @Override
    public void seekTo(int seek) {
        // Negative indexes are ignored.
        if (seek < 0) {
            return;
        }

        // The countdown timer is restarted only when the player is not already playing.
        if (musicPlayer.getStatus() != ePlayerStatus.Playing) {
            startProgressTimer();
        }
        // seek is a playlist index, as playItemById passes the item's index, not a time offset.
        playlistManager.play(seek);
        getView().playCurrentItem(true);
    }

    @Override
    public void onProgressUpdate(int totalSize, int duration, int bufferedDuration, ePlayerStatus status, boolean fromUser) {
        // Same 10-second rule as onProgress. Only onProgress advances lastDuration, so
        // both compare against its last value.
        if (lastDuration > 1000 && (lastDuration / 1000 % 10 == 0) && duration != lastDuration) {
            saveProgress(duration);
        }
        LSLogUtils.d("lsDuration, onUpdateStatus:" + status);
        if (getView() == null) {
            return;
        }
        // These are the cases onProgress skips: a new-format item with more than one URL, or an
        // item with an empty audioPath. The view is given false as the last flag.
        if (isNewPlaylist && !playlistManager.getCurrentItem().isOldData && playlistManager.getCurrentItem().plyUrls != null && playlistManager.getCurrentItem().plyUrls.size() > 1) {
            getView().onPlayStateChanged(status == ePlayerStatus.Playing, duration, false);
        } else if (TextUtils.isEmpty(playlistManager.getCurrentItem().audioPath)) {
            getView().onPlayStateChanged(status == ePlayerStatus.Playing, duration, false);
        }
    }

    @Override
    public void onPaused() {
        if(getView()!=null){
            getView().onPlaybackCompleted();
        }
    }

    public void setPlaybackConfig(boolean progressSave, boolean newLessonPlay, PlayerCallback playerCallback) {
        this.progressSaveEnabled = progressSave;
        this.playerCallback = playerCallback;
        this.isNewPlaylist = newLessonPlay;
        // The flag is mirrored into the player so both sides treat items the same way.
        musicPlayer.isNewPlaylist = newLessonPlay;
    }


    public boolean isCurrentItem(String itemId) {
        return this.playlistManager.getCurrentItem() != null && playlistManager.getCurrentItem().itemId != null && playlistManager.getCurrentItem().itemId.equals(itemId);
    }

    @Override
    public void stop() {
        // The countdown is saved before the player stops, then the view is reset and the
        // BoardPageManager singleton is cleared.
        saveCurrentPosition();
        musicPlayer.stop();
        if(getView()!=null){
            getView().onPlaybackReset();
        }

        BoardPageManager.instance.clear();
    }

    public void playItemById(String itemId) {
        // Does nothing without a populated playlist. An itemId with no match also does nothing,
        // and only the first match is played.
        if (playlistManager == null || playlistManager.getAllItems() == null || playlistManager.getAllItems().size() <= 0) {
            return;
        }
        for (PlaylistItem playlistItem : playlistManager.getAllItems()) {
            if (playlistItem.itemId != null && playlistItem.itemId.equals(itemId)) {
                seekTo(playlistItem.index);
                return;
            }
        }
    }

    public void release() {
        // Each part is null-checked, and the timer is cancelled last.
        if (musicPlayer != null) {
            musicPlayer.release();
        }

        if (playlistManager != null) {
            playlistManager.release();
        }
        cancelProgressTimer();
    }

    /**
     * Like stop, but it asks the view to resetPlayer instead of onPlaybackReset and does not clear
     * BoardPageManager. A view must be attached.
     */
    public void stopForRetry() {
        saveCurrentPosition();
        musicPlayer.stop();
        getView().resetPlayer();
    }

    public void saveCurrentPosition() {
        //保存播放进度
        if (seekSaveEnabled) {
            // Stops the refresh timer and freezes the countdown at the position the caller last
            // reported through setPlayedPosition.
            cancelProgressTimer();
            lastPosition = playedPosition;
            if(getView()!=null){
                getView().showRemainTime(lastPosition );
            }

        }
    }

    public void rewind() {
        // 剩余不足1000时停止播放，否则减去1000并刷新界面
        if (lastPosition < 1000) {
            // Below one step the countdown is not lowered, and playback stops only when
            // seekSaveEnabled is set.
            if (seekSaveEnabled) {
                stop();
            }
        } else {
            lastPosition -= 1000;
            getView().showRemainTime(lastPosition);
        }
    }

    @Override
    public String onComplete() {
            PlaylistItem playlistItem = playlistManager.getCurrentItem();

            // Reported time is the tracked play time plus 100, snapped to the player's duration
            // when within 300 of it. For example, a tracked 59850 gives 59950, which is within 300
            // of 60000, so 60000 is reported.
            int reportSeconds = 0;
            if (musicPlayer != null) {
                reportSeconds = progressTracker.getDuration() + 100;
                progressTracker.reset();
                //更接近于音频的总时长的话就直接用音频总时长
                if (reportSeconds <= musicPlayer.getDuration() + 300 && reportSeconds >= musicPlayer.getDuration() - 300) {
                    reportSeconds = musicPlayer.getDuration();
                }
            }
            if (playlistItem != null) {

                // New playlists report by contentId, and only for EduLesson and Agc items. Old
                // playlists report by lessonId and use Agc when audioPathList is present.
                if (isNewPlaylist) {
                    if (playlistItem.contentType == eContentType.EduLesson) {
                        lessonReporter.report(playlistItem.contentId, eContentType.EduLesson, reportSeconds, playlistManager.getCurrentIndex());
                    } else if (playlistItem.contentType == eContentType.Agc) {
                        lessonReporter.report(playlistItem.contentId, eContentType.Agc, reportSeconds, playlistManager.getCurrentIndex());
                    }
                } else {
                    if (playlistItem.lessonId != null)
                        lessonReporter.report(playlistItem.lessonId, (playlistItem.audioPathList == null) ? eContentType.EduLesson : eContentType.Agc, reportSeconds, playlistManager.getCurrentIndex());
                    else {
                        // Without a lessonId nothing is reported; the item's identifying fields
                        // are logged instead.
                        StringBuilder errorLog = new StringBuilder();
                        if (playlistItem.itemId != null)
                            errorLog.append("itemId: ").append(playlistItem.itemId);
                        if (playlistItem.bookTitle != null)
                            errorLog.append("bookTitle: ").append(playlistItem.bookTitle);
                        if (playlistItem.lessonTitle != null)
                            errorLog.append("lessonTitle: ").append(playlistItem.lessonTitle);
                        ServiceApi.logService.logEvent(eLogTopic.infoCollection, "MusicPlayerSubview", "empty_lessonId", errorLog.toString());
                    }
                }

                // The completed count comes from the item itself when the session uses item done
                // times, otherwise from TaskStoryRow when a row exists, otherwise from 0. It is
                // raised by one only while below cycle; for example, cycle 3 with 2 done gives 3,
                // which sends playback to the next item.
                int doneCycle = 0;
                if (AppConfig.AppSession.usesItemDoneTimes()) {
                    doneCycle = playlistItem.doneTimes;
                } else if (TaskStoryRow.exist(playlistItem.itemId)) {
                    doneCycle = TaskStoryRow.getDoneTiems(playlistItem.itemId);
                }
                if (playlistItem.cycle > doneCycle) {
                    doneCycle++;
                }
                // With the local task store, the stored value is read back and replaces the
                // computed count.
                if (AppConfig.AppSession.usesLocalTaskStore()) {
                    TaskStoryRow.updateLeftCycle(playlistItem.itemId, doneCycle);
                    doneCycle = TaskStoryRow.getDoneTiems(playlistItem.itemId);
                }
                playlistItem.doneTimes = doneCycle;

                if (playlistItem.cycle > doneCycle) {
                    // 没有完成所有周期，当前歌曲继续播；
                    if (getView() != null) {
                        getView().playCurrentItem(true);
                    }
                    // The listener receives the finished item's originIndex in both branches.
                    if(originIndexListener!=null){
                        originIndexListener.onCycleUpdated(playlistItem.originIndex);
                    }
                } else {
                    //　完成所有周期，播下一首
                    playlistManager.moveToNext(false);
                    if(originIndexListener!=null){
                        originIndexListener.onCycleUpdated(playlistItem.originIndex);
                    }
                    playlistManager.playCurrent(false);
                    if (getView() != null) {
                        getView().playCurrentItem(true);
                        getView().onPlayingItemChanged(playlistManager.getCurrentIndex());
                    }
                }
            } else {
                // Without a current item, nothing is reported or played; the event is only logged.
                ServiceApi.logService.logEvent(eLogTopic.infoCollection, "MusicPlayerSubview", "empty_lessonId", "empty currentItem");
            }

        // The returned value is always null.
        return null;
    }

    /**
     * 记录播放课程的进度
     */
    public synchronized void saveProgress(long duration) {
        // Zero or negative positions are never saved.
        if (duration <= 0 || !progressSaveEnabled) {
            return;
        }
        PlaylistItem playlistItem = playlistManager.getCurrentItem();
        if (playlistItem != null) {
            // The current play mode is stored on the item before it is saved.
            playlistItem.playModeType = playlistManager.getPlayModeType();
            if (isNewPlaylist) {
                // Old-data items inside a new playlist are not saved.
                if (!playlistItem.isOldData) {
                    playlistManager.saveCurrentTime(String.valueOf(duration));
                }
            } else {
                // Old-format progress is written onto the item, which is serialized with Gson and
                // handed to the view under "lastMusic" for this user.
                playlistItem.current_time = String.valueOf(duration);
                if (getView() != null) {
                    getView().onSaveLastMusic("lastMusic", userId, new Gson().toJson(playlistItem));
                }

            }

        }
    }

    /**
     * Notified with the item's originIndex after every completion that has a current item.
     */
    private OriginIndexListener originIndexListener;
    public interface OriginIndexListener{
        void onCycleUpdated(int index);
    }
    public void setOriginIndexListener(OriginIndexListener listener){
        this.originIndexListener=listener;
    }

    public void setPlayedPosition(int position) {
        playedPosition = position;
    }


    public void setLessonReporter(LessonReporter lessonReporter) {
        this.lessonReporter = lessonReporter;
    }

    public void setPlaylistManager(PlaylistData manager) {
        this.playlistManager = manager;
    }

    public void applyPlaybackParams(float speed, String pitch) {
        musicPlayer.setPlaybackParams(speed, pitch);
    }

    public void setLastPosition(int position) {
        this.lastPosition = position;
    }

    @Override
    public int getPlaylistIndex() {
        return this.playlistManager.getCurrentIndex();
    }

    public void setSaveEnabled(boolean enable) {
        this.seekSaveEnabled = enable;
    }

    public interface PlayerCallback {
        boolean isPlaybackEnabled();

        void onPrepared();

        void onItemChanged(String itemId);

        void onStopped();

        void onPlayRequested();
    }


    @Override
    public ePlayerStatus getStatus() {
        return musicPlayer.getStatus();
    }

    public PlaylistItem getCurrentItem() {
        return playlistManager.getCurrentItem();
    }

    public int getPlayedPosition() {
        return playedPosition;
    }

    public PlaylistData getPlaylistManager() {
        return playlistManager;
    }

    public MusicPlayer getMusicPlayer() {
        return musicPlayer;
    }

    public long getLastDuration() {
        return lastDuration;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    @Override
    public void onPlayerEvent(PlayerEvent event) {
        // Forwards to AudioPlayerCallbacks with this presenter as the source.
        AudioPlayerCallbacks.notifyEvent(this, event);
    }

    @Override
    public void onError(int what, int extra) {
        AudioPlayerCallbacks.notifyError(this, what, extra);
    }

    public boolean isDifferentIndex(int index) {
        // Returns true whenever the player is not playing, so a paused item at the same index
        // still counts as different.
        return musicPlayer.getStatus() != ePlayerStatus.Playing || playlistManager.getCurrentIndex() != index;
    }

    public boolean isDifferentItem(String itemId) {
        // Returns true when the player is not playing, when the current item has no id, or when
        // the ids differ.
        return musicPlayer.getStatus() != ePlayerStatus.Playing || playlistManager.getCurrentItem().itemId == null || !playlistManager.getCurrentItem().itemId.equals(itemId);
    }
}
