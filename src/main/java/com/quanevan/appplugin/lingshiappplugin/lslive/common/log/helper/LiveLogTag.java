/*
 * Holds string tag constants that label live-room log entries by area: local log file upload,
 * caught exceptions, IM send and receive, room join and layout changes, audio, TRTC errors and
 * mute reasons, recording, stream start and stop, API errors, clicks and whiteboard.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.log.helper;

/**
 * 使用场景介绍: 直播相关日志 tag
 */
public class LiveLogTag {

    // 上传本地文件日志
    public static final String LOCAL_LOG = "txlivefilelog";

    // 异常捕获
    public static final String CATCH_EXCEPTION = "CATCH_EXCEPTION";


    // im接收消息
    public static final String IM_RECEIVER = "IM_RECEIVER";

    // im发送消息
    public static final String IM_SENDER = "IM_SENDER";


    // 进入直播间
    public static final String LIVE_JOIN_ROOM = "LIVE_JOIN_ROOM";

    // 房间布局切换
    public static final String LIVE_LAYOUT = "LIVE_LAYOUT";

    // 音频
    public static final String LIVE_AUDIO = "LIVE_AUDIO";

    public static final String LIVE_PUBLIC = "LIVE_PUBLIC";

    // TRTC 回调错误信息
    public static final String LIVE_ON_ERROR = "TRTC_ON_ERROR";

    // TRTC 关闭麦克风摄像头原因
    public static final String LIVE_MUTE_LOCAL_REASON = "TRTC_MUTE_LOCAL_REASON";

    // 直播录制，包括录制开始和结束
    public static final String LIVE_RECORD_VIDEO = "LIVE_RECORD_VIDEO";

    // 接口错误
    public static final String LS_API_ERROR = "LS_API_ERROR";

    /**
     * The seek-help and TWB tag values below put a space between a shared prefix and a level word,
     * so entries of one area differ only in that last word.
     */
    public static final String LS_SEEK_HELP_ERROR = "LS_SEEK_HELP ERROR";
    public static final String LS_SEEK_HELP_INFO = "LS_SEEK_HELP INFO";

    public static final String LS_SEEK_HELP_SUCCESS = "LS_SEEK_HELP SUCCESS";

    public static final String LS_ANDROID_TWB_ERROR = "LS_ANDROID_TWB ERROR";
    public static final String LS_ANDROID_TWB_INFO = "LS_ANDROID_TWB INFO";

    // 开始直播推流和停止直播推流
    public static final String LIVE_START_STOP_STREAM = "LIVE_START_STOP_STREAM";

    // 点击日志
    public static final String LS_CLICK = "LS_CLICK";

    // 白板日志
    public static final String TX_WHITE_BOARD = "TX_WHITE_BOARD";

    // 白板初始化日志
    public static final String TX_WHITE_BOARD_INIT = "TX_WHITE_BOARD INIT";

}
