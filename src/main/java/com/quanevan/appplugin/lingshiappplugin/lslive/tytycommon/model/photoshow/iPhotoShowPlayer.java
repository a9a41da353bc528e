/*
 * Contract for a player that steps through pages of photos with audio, giving status queries, page
 * and time seeking, playback control, speed and mode settings, and hooks for listeners and on/off
 * status switches. Three methods have defaults, so implementers only need to override them when
 * they have records or a last position to replay.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow;

import android.widget.CheckBox;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.iswitch.iSwitch;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer.iPlayerMultiStatusListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer.iPlayerStatusListener;

public interface iPhotoShowPlayer {
    int getPageTimeLength(int pageIndex);

    int getPhotoCount();

    /**
     * Any implementation that does not override this, or getRecordPointNumber below, reports 0.
     */
    default int getRecordPageNumber() {
        return 0;
    }

    default int getRecordPointNumber() {
        return 0;
    }

    int getThisPageTime();

    boolean hasAudio();

    boolean isAutoPlay();

    boolean isNeedPlayAgainCurrent();

    boolean isOnlyPlayAudio();

    boolean isPageAudioValid(int pageIndex);

    boolean isPausing();

    boolean isPlaying();

    boolean isStopping();

    /**
     * In PointReadPreviewAudioPlayer, forceRestart rewinds to the current segment's start before
     * pausing and lets the finish notice fire again.
     */
    void pause(boolean forceRestart);

    void play();

    void playAtTime();

    void playBySeekTimeAtPage(int time);

    void playInCurrentPageTime(int time);

    /**
     * The default does nothing, so callers can invoke it on any player.
     */
    default void playLastTime() {
    }

    void playPage(int pageIndex);

    int playingCurrentFileDuration();

    void release();

    void seekTime(int time);

    void seekToInCurrentPageTime(int time);

    boolean seekToPage(int pageIndex);

    void seekToTimeInCurrentPage(int time);

    void setAutoPlay(boolean autoPlay);

    void setCheckBtn(CheckBox checkBox);

    void setFakePlayerMultiStatusListener(iPlayerMultiStatusListener listener);

    void setOnlyPlayAudio(boolean onlyPlayAudio);

    void setPhotoShowAudioPlayerListener(iPhotoShowAudioPlayerListener listener);

    void setPlayerMultiStatusListener(iPlayerMultiStatusListener listener);

    void setPlayerStatusListener(iPlayerStatusListener listener);

    void setSpeed(float speed);

    /**
     * This sets one switch. addStatusSwitch appends to a separate list, and
     * PointReadPreviewAudioPlayer drives both together.
     */
    void setStatusSwitch(iSwitch statusSwitch);

    void stop();

    int timeInCurrentPage();

    int getCurrentPageIndex();
    void toggle();
    void addStatusSwitch(iSwitch statusSwitch);
    boolean canPlayInvalidAudio();
    void changeMode(ePhotoShowPlayMode mode);
    void enableSwitch(boolean enable);
}
