/*
 * Collects the channel names that the plugin and its Flutter code use to reach each other. Each
 * string must match the Dart-side name exactly, or calls on that channel find no handler.
 */
package com.quanevan.appplugin.lingshiappplugin.common;

public class MethodChannelName {

    /**
     * android 调 flutter
     */
    public static final String nativeChannel = "com.quanevan.flutter.native";
    /**
     * Further native-to-Flutter channels are named by adding a suffix to the base native channel.
     */
    public static final String nativeAppChannel = "com.quanevan.flutter.native.app";
    /**
     * This channel is the prefix of the progress event name below, which adds an event path.
     */
    public static final String nativeObservableChannel = "com.quanevan.flutter.native.observable";

    /**
     * durationMills： 音频的时长，单位毫秒，传递给flutter层，这样就知道进度条的总长度
     * currentMilis： 音频当前的进度，单位毫秒，用来作为proressbar的进度，可以显示每个时间点当前的音频的想要显示的内容
     *   Map<String,Any> = { "durationMills" : mTrackDurationMills  "currentMills": mCurrentPlayTimeMills}
     *   no param
     */
    public static final String nativeObservableProgressEvent = "com.quanevan.flutter.native.observable/event/progress";

    /**
     * flutter 调 android
     */
    public static final String appPlugin = "com.quanevan.plugin.appplugin";
    /**
     * 评测结果相关方法名
     */
    public static final String evaluateRecorder = "com.quanevan.plugin.recorder";
    /**
     * 屏幕录制相关方法名
     */
    public static final String screenRecorder = "com.quanevan.plugin.screenrecorder";
    /**
     * 屏幕截图
     */
    public static final String screenCapture = "com.quanevan.plugin.screencapture";
    /**
     * 投屏相关方法名
     */
    public static final String castScreen = "com.quanevan.plugin.castscreen";

    /**
     * Built from the cast screen channel plus an event path, in the same pattern as the native
     * progress event.
     */
    public static final String castScreenEvent = "com.quanevan.plugin.castscreen/event/devices";  // 列出设备事件

    /**
     * 分享相关的方法名
     */
    public static final String share = "com.quanevan.plugin.share";

    public static final String tts = "com.quanevan.plugin.tts";  // tts语音播放

    public static final String miniProgram = "com.quanevan.plugin.miniProgram";  // 微信小程序跳转

    public static final String faac = "com.quanevan.plugin.faac";

    public static final String pivc = "com.quanevan.plugin.pivc";  // 音视频分离

    public static final String apic = "com.quanevan.plugin.apic";  // 音视频合成

    public static final String appPay = "com.quanevan.plugin.appPay";  // 微信，支付宝

    public static final String lsLive = "com.quanevan.plugin.lslive";

}
