package com.quanevan.appplugin.lingshiappplugin.cast_screen.callback;

import com.quanevan.appplugin.lingshiappplugin.cast_screen.DeviceDisplay;

import java.util.List;

/**
 * 投屏功能的相关监听
 */
public class CastScreenResult {

    /**
     * 搜索设备完成的listener
     */
    public interface OnSearchDevicesListener {
        /**
         * Gets the devices a search found, as DeviceDisplay entries; callers show these so the
         * user can pick a device to cast to.
         */
        void onResult(List<DeviceDisplay> deviceDisplays);
    }

    /**
     * 已经进行过投屏了，弹出新的设备，用来切换投屏的设备
     */
    public interface OnCastResultListener {
        /**
         * 投屏是否成功
         * @param isSuccess
         * @param message
         */
        void onCastResult(int isSuccess,String message);
    }

    /**
     * 本次投屏的播放进度时间
     */
    public interface OnPlayProgressListener {
        /**
         * 投屏的进度时间
         * 视频实时播放进度 百分比 00:00:00 00:00:00
         * @param time
         */
        void onProgress(long time);
    }

    /**
     * 本次投屏的播放状态
     */
    public interface OnPlayStateListener {
        /**
         *
         * @param state  PLAYING  // 正在播放中 PAUSED_PLAYBACK // 暂停播放 STOPPED  // 停止播放
         */
        void onPlayState(String state);
    }

}
