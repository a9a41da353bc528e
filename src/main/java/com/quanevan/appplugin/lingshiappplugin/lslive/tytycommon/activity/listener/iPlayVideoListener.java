/*
 * Callbacks a video player reports through: completion, error, user cancel, and the play count and
 * play duration it measured.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.listener;

public interface iPlayVideoListener {

    void onCompletion();

    void onError();

    void onCancel();

    /**
     * 获取播放次数
     *
     * @param times
     */
    void getPlayTimes(final int times);

    void getPlayDuration(final int duration);
}
