/*
 * Plays one audio file as a series of segments, one per point-read item, where each page holds
 * items whose start and end are read as seconds. seekAndPlayToItem turns an item's bounds into
 * milliseconds, seeks the AudioPlayer and then plays or pauses. Progress comes back through
 * onUpdateStatus into updateStatus, which pauses just before the segment end and tells the
 * listener. The fields pauseStart, playerChanging and mPlayFinished gate which progress callbacks
 * count. Every play, pause, stop or finish also sets the attached iSwitch objects on or off. Many
 * iPhotoShowPlayer methods here are empty or return constants.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.pointread;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.iswitch.iSwitch;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPagePointRead;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPointReadItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer.AudioPlayer;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer.iPlayItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer.iPlayerMultiStatusListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer.iPlayerStatusListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.ePlayerStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.fakelistener.FakePhotoShowAudioPlayerListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.ePhotoShowPlayMode;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.iPhotoShowAudioPlayerListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PointReadPreviewAudioPlayer implements iPointReadPlayer, iPlayerStatusListener {
    static final String TAG = KidsUtils.makeLogTag(PointReadPreviewAudioPlayer.class);
    /**
     * Threshold in ms. An item's length must exceed it, not merely equal it, to count as valid
     * audio.
     */
    static final int kMinimumAudioLength = 100;
    /**
     * Lead time in ms. updateStatus applies the same 80 ms as a literal when deciding to stop
     * before a segment's end.
     */
    static final int kPagingAHeadTimeMS = 80;
    private iPhotoShowAudioPlayerListener photoShowAudioPlayerListener;
    private int mCurPageIndex = 0; //所在页
    private int mCurItemIndex = 0; //所在点读点
    private int mCurPlayStartMs = 0; //当前页点读开始时间
    private int mCurPlayEndMs = 0; //当前页点读结束时间
    /**
     * Wall-clock ms of the first pause since the last play or seek. While non-zero, onUpdateStatus
     * drops every progress update.
     */
    private long pauseStart = 0; //暂停开始时间
    /**
     * Returned by isNeedPlayAgainCurrent, and set back to true each time a segment reaches its
     * end.
     */
    public boolean mIsNeedAgain = true;
    private List<iSwitch> mStatusSwitchList = new ArrayList();
    private List<SPagePointRead> mPointReads; //点读点对象list
    private boolean mEnableSwitch = true; //外部控制状态开关控制是否有效
    /**
     * Once true, updateStatus ignores progress and onFinishPlayItem stops notifying. play() and
     * pause(true) clear it.
     */
    private boolean mPlayFinished = false; //当前是否播放完
    private AudioPlayer player; //音乐播放器
    private iSwitch statusSwitch;
    /**
     * Guarded by this object's monitor. It is true while play() or seekAndPlayToItem resets
     * position fields, so onUpdateStatus skips any callback that arrives meanwhile.
     */
    private boolean playerChanging;

    public PointReadPreviewAudioPlayer(String audioPath, List<SPagePointRead> pointReads) {
        this.mPointReads = pointReads;
        // Passes this object, which implements iPlayerStatusListener, to the AudioPlayer along
        // with the path.
        this.player = new AudioPlayer(audioPath, this, 100);

        this.playerChanging = false;
    }

    /**
     * Duplicates, as judged by contains/equals, are ignored, so each switch is set once per
     * setStatusSwitch(boolean) call.
     */
    public void addStatusSwitch(iSwitch statusSwitch) {
        if (!this.mStatusSwitchList.contains(statusSwitch)) {
            this.mStatusSwitchList.add(statusSwitch);
        }
    }

    public void enableSwitch(boolean enable) {
        this.mEnableSwitch = enable;
    }

    public int getCurrentItemIndex() {
        return this.mCurItemIndex;
    }

    public int getCurrentPageIndex() {
        return this.mCurPageIndex;
    }

    public int getPageTimeLength(int pageIndex) {
        return 0;
    }

    public int getPhotoCount() {
        return 0;
    }

    public SPointReadItem getPointReadItem(int pageIndex, int pointIndex) {
        // Returns null for a negative index, a null list, a page past the end, a page with null
        // items, or a point past its page's items. Callers treat null as "no such point".
        if (pageIndex >= 0 && pointIndex >= 0 && this.mPointReads != null && pageIndex < this.mPointReads.size()) {
            SPagePointRead pagePointRead = this.mPointReads.get(pageIndex);
            return pagePointRead.getItems() != null && pointIndex < pagePointRead.getItems().size() ? pagePointRead.getItems().get(pointIndex) : null;
        } else {
            return null;
        }
    }

    public int getPointReadRecordCount() {
        return 0;
    }

    public int getThisPageTime() {
        return this.getPageTimeLength(this.mCurPageIndex);
    }

    public boolean hasAudio() {
        return true;
    }

    public boolean isAutoPlay() {
        return false;
    }

    public boolean isNeedPlayAgainCurrent() {
        return this.mIsNeedAgain;
    }

    //判断单页是否有有效点读点
    public boolean isPageAudioValid(int currentPageIndex) {
        if (this.mPointReads != null && currentPageIndex < this.mPointReads.size()) {
            SPagePointRead pagePointRead = this.mPointReads.get(currentPageIndex);
            // A page passes when it has at least one item and the player has a non-empty audio
            // path. The length of each item is not checked here.
            if (pagePointRead != null && pagePointRead.getItems() != null && pagePointRead.getItems().size() != 0 && this.player != null && !TextUtils.isEmpty(this.player.audioPath())) {
                return true;
            }
        }

        return false;
    }

    //判断某点音频有效性
    public boolean isPageItemAudioValid(int index, int itemIndex) {
        SPointReadItem pointReadItem = this.getPointReadItem(index, itemIndex);
        // Example: start 1.00 and end 1.05 gives 50 ms, which is not above 100, so the item is
        // invalid. Start 2.0 and end 2.5 gives 500 ms, which is valid.
        return pointReadItem != null && (pointReadItem.end - pointReadItem.start) * 1000.0F > kMinimumAudioLength;//小于100ms为无效音频
    }

    public boolean isOnlyPlayAudio() {
        return false;
    }

    public boolean isPausing() {
        return this.player != null && this.player.getStatus() == ePlayerStatus.Pause;
    }

    public boolean isPlayerChanging() {
        synchronized (this) {
            return this.playerChanging;
        }
    }

    public boolean isPlaying() {
        return this.player.getStatus() == ePlayerStatus.Playing;
    }

    public boolean isStopping() {
        return this.player != null && this.player.getStatus() == ePlayerStatus.Stop;
    }

    public String onFinishPlayItem() {
        // The listener hears onAudioFinishAll only once until play() or pause(true) resets the
        // flag. The switches are turned off every time, and the result is always null.
        if (!this.mPlayFinished) {
            this.photoShowAudioPlayerListener.onAudioFinishAll();
            this.mPlayFinished = true;
        }

        this.setStatusSwitch(false);
        return null;
    }

    public void onPauseByOtherPlayer() {
        this.setStatusSwitch(false);
    }

    public void onUpdateStatus(int currentTimeMS, ePlayerStatus status, iPlayItem iPlayItem) {
        // Progress is ignored while fields are being reset or while paused. This stops a stale
        // position from triggering the end-of-segment pause.
        if (!this.isPlayerChanging() && this.pauseStart <= 0L) {
            try {
                this.updateStatus(currentTimeMS, status);
            } catch (Exception e) {
                // Exceptions from updateStatus or the listener are printed and swallowed so they
                // do not leave this callback.
                e.printStackTrace();
            }
        }
    }

    public void pause(boolean isForceRestart) {
        // Only the first pause records the time. Later pauses keep it until play() or a seek
        // clears it.
        if (this.pauseStart == 0L) {
            this.pauseStart = (new Date()).getTime();
        }

        // Force restart rewinds to the current segment start and clears mPlayFinished so the
        // finish notice can fire again.
        if (isForceRestart) {
            this.player.seek(this.mCurPlayStartMs);
            this.mPlayFinished = false;
        }

        this.player.pause();
        this.setStatusSwitch(false);
    }

    public void play() {
        // The flag covers only the field resets. It is cleared before player.play() so progress
        // from the new run is processed.
        this.setPlayerChanging(true);
        this.pauseStart = 0L;
        this.mPlayFinished = false;
        this.setPlayerChanging(false);
        this.player.play();
        this.setStatusSwitch(true);
    }

    public void playAtTime() {
    }

    public void playBySeekTimeAtPage(int time) {
    }

    public void playInCurrentPageTime(int time) {
    }

    public void playPage(int pageIndex) {
        // Keeps the current item index on the new page. If that page has fewer items, nothing
        // plays and the false result is dropped.
        this.seekAndPlayToItem(pageIndex, this.mCurItemIndex, true);
    }

    public void playPageItem(int pageIndex, int itemIndex) {
        SPointReadItem pointReadItem = this.getPointReadItem(pageIndex, itemIndex);
        if (pointReadItem != null) {
            this.seekAndPlayToItem(pageIndex, itemIndex, true);
        }
    }

    public int playingCurrentFileDuration() {
        return this.player != null ? this.player.getDuration() : 0;
    }

    /**
     * Stops the audio player and drops the listener.
     */
    public void release() {
        this.player.stop();
        this.setStatusSwitch(false);
        this.photoShowAudioPlayerListener = new FakePhotoShowAudioPlayerListener();
    }

    /**
     * Converts the item's seconds to ms, for example start 2.5 and end 4.0 become 2500 and 4000.
     * It seeks to 2500, then plays and reports the item index through onAudioStartAtIndex, or
     * pauses. With no such item it zeroes both bounds, keeps the old page and item indices, and
     * returns false.
     */
    public boolean seekAndPlayToItem(int currentPageIndex, int currentItemIndex, boolean play) {
        SPointReadItem pointReadItem = this.getPointReadItem(currentPageIndex, currentItemIndex);
        if (pointReadItem != null) {
            this.setPlayerChanging(true);
            this.mCurPageIndex = currentPageIndex;
            this.mCurItemIndex = currentItemIndex;
            this.pauseStart = 0L;
            this.setPlayerChanging(false);
            // The cast truncates toward zero. These bounds are what updateStatus compares progress
            // against.
            this.mCurPlayStartMs = (int) (pointReadItem.start * 1000.0F);
            this.mCurPlayEndMs = (int) (pointReadItem.end * 1000.0F);
            this.player.seek(this.mCurPlayStartMs);
            if (play) {
                this.play();
                this.photoShowAudioPlayerListener.onAudioStartAtIndex(this.mCurItemIndex);
            } else {
                // pause(false) sets pauseStart again, so after a seek without play, progress is
                // ignored until play() is called.
                this.pause(false);
            }
            return true;
        } else {
            this.mCurPlayStartMs = 0;
            this.mCurPlayEndMs = 0;
            return false;
        }

    }

    @Override
    public boolean seekToPage(int i) {
        // Moves to page i at the same item index without playing. It returns false if that page
        // lacks the item.
        return this.seekAndPlayToItem(i, this.mCurItemIndex, false);
    }

    public boolean seekToPageItem(int currentPageIndex, int currentItemIndex) {
        return this.seekAndPlayToItem(currentPageIndex, currentItemIndex, false);
    }

    public void seekTime(int time) {
    }

    public void seekToInCurrentPageTime(int time) {
    }

    public void seekToTimeInCurrentPage(int time) {
    }

    public void setAutoPlay(boolean autoPlay) {
    }

    public void setCheckBtn(CheckBox checkBox) {
    }

    public void setCurItemIndex(int itemIndex) {
        this.mCurItemIndex = itemIndex;
    }

    public void setFakePlayerMultiStatusListener(iPlayerMultiStatusListener listener) {
    }

    public void setOnlyPlayAudio(boolean onlyPlayAudio) {
    }

    public void setPhotoShowAudioPlayerListener(iPhotoShowAudioPlayerListener photoShowAudioPlayerListener) {
        if (photoShowAudioPlayerListener == null) {
            this.photoShowAudioPlayerListener = new FakePhotoShowAudioPlayerListener();
        } else {
            this.photoShowAudioPlayerListener = photoShowAudioPlayerListener;
        }

    }

    public void setPlayerChanging(boolean playerChanging) {
        synchronized (this) {
            this.playerChanging = playerChanging;
        }
    }

    public void setPlayerMultiStatusListener(iPlayerMultiStatusListener listener) {
    }

    public void setPlayerStatusListener(iPlayerStatusListener listener) {
    }

    public void setStatusSwitch(boolean isOn) {
        // The single switch and every listed switch change only while mEnableSwitch is true, and
        // null entries are skipped. Play, pause, stop, finish and release all route through here.
        if (this.statusSwitch != null && this.mEnableSwitch) {
            this.statusSwitch.setOn(isOn);
        }

        Iterator iterator = this.mStatusSwitchList.iterator();

        while (iterator.hasNext()) {
            iSwitch mStatusSwitch = (iSwitch) iterator.next();
            if (mStatusSwitch != null && this.mEnableSwitch) {
                mStatusSwitch.setOn(isOn);
            }
        }

    }

    public void setStatusSwitch(iSwitch statusSwitch) {
        // Replaces the single switch. The list filled by addStatusSwitch stays as it is.
        this.statusSwitch = statusSwitch;
    }

    public void setSpeed(float speed) {
    }

    public int timeInCurrentPage() {
        return 0;
    }

    public void stop() {
        // The listener hears the stop, with the current item index, before the player is stopped.
        this.photoShowAudioPlayerListener.onAudioStopAtIndex(this.mCurItemIndex);
        this.player.stop();
        this.setStatusSwitch(false);
    }

    public void toggle() {
        // When playing, this stops rather than pauses. Otherwise play() resumes from wherever the
        // player is positioned.
        if (this.isPlaying()) {
            this.stop();
        } else {
            this.play();
        }

    }

    public boolean canPlayInvalidAudio() {
        return false;
    }

    public void changeMode(ePhotoShowPlayMode ePhotoShowPlayMode) {
    }

    /**
     * Runs only until the segment finishes or the player reports Stop. Each update first reports
     * onAudioPlayAtIndex, then checks whether the segment is about to end.
     */
    public void updateStatus(int currentTimeMS, ePlayerStatus playerStatus) {
        if (!this.mPlayFinished && playerStatus != ePlayerStatus.Stop) {
            this.photoShowAudioPlayerListener.onAudioPlayAtIndex(this.mCurPageIndex);
            // Example: with end 5000, progress 4925 gives 5000 < 5005, so it pauses. Progress 4920
            // gives 5000 < 5000, which is false, so playback continues.
            if (this.mCurPlayEndMs < currentTimeMS + 80) {
                // Pausing sets pauseStart, so later progress is ignored until the next play or
                // seek.
                this.pause(false);
                this.mIsNeedAgain = true;
                this.photoShowAudioPlayerListener.onAudioStopAtIndex(this.mCurItemIndex);
                this.setStatusSwitch(false);
            }
        }

    }
}
