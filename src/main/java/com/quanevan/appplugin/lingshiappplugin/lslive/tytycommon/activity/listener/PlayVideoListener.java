/*
 * Abstract base that gives every playback callback of the video listener interface an empty body,
 * so a subclass overrides only the events it needs.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.listener;

/**
 * 视频结束，播放异常, 中途退出
 */
public abstract class PlayVideoListener implements iPlayVideoListener {

    @Override
    public void onCompletion() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onCancel() {

    }

    /**
     * 获取播放次数
     *
     * @param times
     */
    @Override
    public void getPlayTimes(int times) {

    }

    @Override
    public void getPlayDuration(int duration) {

    }
}
