/*
 * Notifications for a player starting, stopping and pausing.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer;

/**
 * 播放器状态监听
 */
public interface iPlayerStatusCallback {
    void onPlayerStart();

    void onPlayerStop();

    void onPlayerPause();
}
