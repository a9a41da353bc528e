/*
 * Declares control of a single player: play, pause, stop, start at a position, speed, seeking with
 * an optional iAsyncCallListener, time and duration queries, mute, status and release. An
 * iPlayerStatusCallback can be registered to receive start, stop and pause notifications.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.ePlayerStatus;

/**
 * 播放器公共接口
 */
public interface iAudioPlayer {

    void play();

    void pause();

    void stop();

    void playAtTime(final int currentPosition);

    void setSpeed(float speed, String codec);

    boolean isComplete();

    void setPlayerStatusCallback(iPlayerStatusCallback playerStatusCallback);

    void seek(int time);

    void seek(int time, iAsyncCallListener asyncCallListener);

    int getCurrentTime();

    int getDuration();

    void mute();

    void unMute();

    ePlayerStatus getStatus();

    void release();
}
