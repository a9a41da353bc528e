package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview;

/**
 * Playback state of the book view player: playing, paused or stopped.
 */
public enum ePlayerStatus {
    Playing, // 播放
    Pause, // 暂停
    Stop // 停止
}
