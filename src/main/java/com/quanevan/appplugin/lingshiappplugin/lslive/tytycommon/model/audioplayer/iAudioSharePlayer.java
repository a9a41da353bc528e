/*
 * Declares a player shared across play items, where play, pause, stop and seek take the iPlayItem
 * concerned. It also covers position, speed, mute and state queries, plus isSimplePlayer.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

/**
 * 播放器公共接口
 */
public interface iAudioSharePlayer {

    void play(iPlayItem playItem);

    void seekTo(int currentPosition);

    void setSpeed(float speed, String codec);

    boolean isComplete();

    void seek(iPlayItem playItem);

    void seek(iPlayItem playItem, iAsyncCallListener asyncCallListener);

    int getCurrentPosition();

    int duration();

    void mute();

    void unMute();

    boolean isPausing();

    boolean isStopping();

    void release();

    void pause(iPlayItem playItem);

    void stop(iPlayItem playItem);

    void stop();

    boolean isSimplePlayer(iPlayItem playItem);

    /**
     * Empty default, so implementations override it only when they need it.
     */
    default void resetSeekWhenPrepared() {
    }
}
