/*
 * Receives a status update for one page: its index, total and current time, status and playing
 * flag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.ePlayerStatus;

/**
 * 播放器多页状态接口
 */
public interface iPlayerMultiStatusListener {
    void onUpdateStatusInMultiPage(int pageIndex, int totalTime, int currentTime, ePlayerStatus status, boolean isPlaying);
}
