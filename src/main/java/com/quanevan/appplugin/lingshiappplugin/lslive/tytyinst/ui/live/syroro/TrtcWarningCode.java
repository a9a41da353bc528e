/*
 * Maps integer warning codes from the live video stack to fixed, human-readable Chinese messages.
 * The constants fall into four ranges by their leading digits: 11xx for capture and encoding on
 * the sending side, 21xx for decoding and playback, 30xx for the live RTMP connection, and 51xx
 * for room network state. getWarningMsg is a pure lookup with no state, so repeated calls with the
 * same code give the same text.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro;

public class TrtcWarningCode {

    /**
     * Codes within a range are not contiguous, and declaration order does not follow numeric order
     * (2106 is declared before 2105). Switch matching uses the value, so order has no effect on
     * lookups.
     */
    public static final int WARNING_NET_BUSY = 1101; //网络状况不佳：上行带宽太小，上传数据受阻
    public static final int WARNING_RTMP_SERVER_RECONNECT = 1102; //直播，网络断连，已启动自动重连（自动重连连续失败超过三次会放弃）
    public static final int WARNING_HW_ENCODER_START_FAIL = 1103; //硬编码启动失败，采用软编码
    public static final int WARNING_VIDEO_ENCODER_SW_TO_HW = 1107; //视频编码器从软编码自动切换到硬编码，一般是由于 CPU 使用率过高触发的
    public static final int WARNING_INSUFFICIENT_CAPTURE_FPS = 1108; //摄像头采集帧率不足，部分自带美颜算法的 Android 手机上会出现
    public static final int WARNING_SW_ENCODER_START_FAIL = 1109; //软编码启动失败

    public static final int WARNING_VIDEO_FRAME_DECODE_FAIL = 2101; //当前视频帧解码失败
    public static final int WARNING_AUDIO_FRAME_DECODE_FAIL = 2102; //当前音频帧解码失败
    public static final int WARNING_LIVE_STREAM_SERVER_RECONNECT = 2103; //直播，网络断连，已启动自动重连（自动重连连续失败超过三次会放弃）
    public static final int WARNING_HW_DECODER_START_FAIL = 2106; //硬解启动失败，采用软解码
    public static final int WARNING_VIDEO_PLAY_LAG = 2105; //当前视频播放出现卡顿（用户直观感受）
    public static final int WARNING_VIDEO_DECODER_HW_TO_SW = 2108; //当前流硬解第一个 I 帧失败，SDK 自动切软解
    public static final int WARNING_SW_DECODER_START_FAIL = 2109; //软解码器启动失败

    public static final int WARNING_RTMP_DNS_FAIL = 3001; //直播，DNS 解析失败
    public static final int WARNING_RTMP_SEVER_CONN_FAIL = 3002; //直播，服务器连接失败
    public static final int WARNING_RTMP_SHAKE_FAIL = 3003; //直播，与 RTMP 服务器握手失败
    public static final int WARNING_RTMP_SERVER_BREAK_CONNECT = 3004; //直播，服务器主动断开
    public static final int WARNING_RTMP_READ_WRITE_FAIL = 3005; //直播，RTMP 读/写失败，将会断开连接
    public static final int WARNING_RTMP_WRITE_FAIL = 3006; //直播，RTMP 写失败（SDK 内部错误码，不会对外抛出）
    public static final int WARNING_RTMP_READ_FAIL = 3007; //直播，RTMP 读失败（SDK 内部错误码，不会对外抛出）
    public static final int WARNING_RTMP_NO_DATA = 3008; //直播，超过30s没有数据发送，主动断开连接
    public static final int WARNING_PLAY_LIVE_STREAM_INFO_CONNECT_FAIL = 3009; //直播，connect 服务器调用失败（SDK 内部错误码，不会对外抛出）
    public static final int WARNING_NO_STEAM_SOURCE_FAIL = 3010; //直播，连接失败，该流地址无视频（SDK 内部错误码，不会对外抛出）

    /**
     * The room group reuses wording from the push group: 5103 has the same message text as 1101,
     * so a message string alone cannot identify its code.
     */
    public static final int WARNING_ROOM_DISCONNECT = 5101; //网络断开连接
    public static final int WARNING_ROOM_RECONNECT = 5102; //网络断连，已启动自动重连
    public static final int WARNING_ROOM_NET_BUSY = 5103; //网络状况不佳：上行带宽太小，上传数据受阻

    /**
     * Looks up the message for a code through a switch in which every case returns directly, so no
     * case falls through into the next. For example, getWarningMsg(2105) returns the playback
     * stall text. getWarningMsg(1104) sits in the push range but has no constant, so it falls out
     * of the switch to the default message.
     */
    public static String getWarningMsg(int code){
        // Local temporary only. Each branch assigns it and returns it at once, so it never carries
        // a value between cases.
        String warning;
        switch (code) {
            case WARNING_NET_BUSY:
                warning = "网络状况不佳：上行带宽太小，上传数据受阻";
                return warning;
            case WARNING_RTMP_SERVER_RECONNECT:
                warning = "直播，网络断连，已启动自动重连（自动重连连续失败超过三次会放弃）";
                return warning;
            case WARNING_HW_ENCODER_START_FAIL:
                warning = "硬编码启动失败，采用软编码";
                return warning;
            case WARNING_VIDEO_ENCODER_SW_TO_HW:
                warning = "视频编码器从软编码自动切换到硬编码，一般是由于 CPU 使用率过高触发的";
                return warning;
            case WARNING_INSUFFICIENT_CAPTURE_FPS:
                warning = "摄像头采集帧率不足，部分自带美颜算法的 Android 手机上会出现";
                return warning;
            case WARNING_SW_ENCODER_START_FAIL:
                warning = "软编码启动失败";
                return warning;


            // Playback-side warnings start here. 2104 and 2107 have no constants, so they reach
            // the default message.
            case WARNING_VIDEO_FRAME_DECODE_FAIL:
                warning = "当前视频帧解码失败";
                return warning;
            case WARNING_AUDIO_FRAME_DECODE_FAIL:
                warning = "当前音频帧解码失败";
                return warning;
            // Same text as case 1102, so the push and playback reconnect warnings are told apart
            // only by their codes.
            case WARNING_LIVE_STREAM_SERVER_RECONNECT:
                warning = "直播，网络断连，已启动自动重连（自动重连连续失败超过三次会放弃）";
                return warning;
            case WARNING_HW_DECODER_START_FAIL:
                warning = "硬解启动失败，采用软解码";
                return warning;
            case WARNING_VIDEO_PLAY_LAG:
                warning = "当前视频播放出现卡顿（用户直观感受）";
                return warning;
            case WARNING_VIDEO_DECODER_HW_TO_SW:
                warning = "当前流硬解第一个 I 帧失败，SDK 自动切软解";
                return warning;
            case WARNING_SW_DECODER_START_FAIL:
                warning = "软解码器启动失败";
                return warning;


            case WARNING_RTMP_DNS_FAIL:
                warning = "直播，DNS 解析失败";
                return warning;
            case WARNING_RTMP_SEVER_CONN_FAIL:
                warning = "直播，服务器连接失败";
                return warning;
            case WARNING_RTMP_SHAKE_FAIL:
                warning = "直播，与 RTMP 服务器握手失败";
                return warning;
            case WARNING_RTMP_SERVER_BREAK_CONNECT:
                warning = "直播，服务器主动断开";
                return warning;
            case WARNING_RTMP_READ_WRITE_FAIL:
                warning = "直播，RTMP 读/写失败，将会断开连接";
                return warning;
            case WARNING_RTMP_WRITE_FAIL:
                warning = "直播，RTMP 写失败（SDK 内部错误码，不会对外抛出）";
                return warning;
            case WARNING_RTMP_READ_FAIL:
                warning = "直播，RTMP 读失败（SDK 内部错误码，不会对外抛出）";
                return warning;
            case WARNING_RTMP_NO_DATA:
                warning = "直播，超过30s没有数据发送，主动断开连接";
                return warning;
            case WARNING_PLAY_LIVE_STREAM_INFO_CONNECT_FAIL:
                warning = "直播，connect 服务器调用失败（SDK 内部错误码，不会对外抛出）";
                return warning;
            case WARNING_NO_STEAM_SOURCE_FAIL:
                warning = "直播，连接失败，该流地址无视频（SDK 内部错误码，不会对外抛出）";
                return warning;


            case WARNING_ROOM_DISCONNECT:
                warning = "网络断开连接";
                return warning;
            case WARNING_ROOM_RECONNECT:
                warning = "网络断连，已启动自动重连";
                return warning;
            case WARNING_ROOM_NET_BUSY:
                warning = "网络状况不佳：上行带宽太小，上传数据受阻";
                return warning;

        }

        // Reached for any code not listed above, including zero and negative values, so callers
        // get a non-null string for every input and need no null check.
        return "没有该错误码";
    }
}
