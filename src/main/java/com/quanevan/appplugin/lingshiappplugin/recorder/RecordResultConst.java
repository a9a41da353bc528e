package com.quanevan.appplugin.lingshiappplugin.recorder;

/**
 * 录音完成类型及返回结果
 */
public class RecordResultConst {
    //录音完成类型

    /**
     * 正常录音完成类型
     */
    public static final int kNormalRecordCompleteType = 0;

    /**
     * 录音被中断完成类型
     */
    public static final int kInterruptionRecordCompleteType = -1;

    /**
     * 返回结果

     * 成功
     */
    public static int kSuccess = 0;

    /**
     * 未知错误
     */
    public static int kUnkownError = -3;

    /**
     * 内存不足
     */
    public static final int kOutOfMemory = -6;

    /**
     * 没有权限
     */
    public static final int kNotPermission = -7;

    /**
     * 被中断的时候，Stop方法不可执行
     */
    public static final int kInvalidIsRecording = -8;

    /**
     * 录音结束错误
     */
    public static final int kEndOfError = -9;

    /**
     * 开始录音失败
     */
    public static final int kStartRecordFail = -10;

    /**
     * 主动停止录音
     */
    public static final int kCancelRecord = -11;

    /**
     * 未检测到有效录音或声音太小
     */
    public static final int kNoVoiceOrLowDecibel = -12;

    /**
     * 参数错误
     */
    public static int kInvalidArgu = -2;

    /**
     * 状态异常
     */
    public static int kInvalidStatus = -1;

    /**
     * 无效设备
     */
    public final int kInvalidDevice = -4;

    /**
     * 不支持功能
     */
    public static final int kUnSurported = -5;

    /**
     * 无效回调
     */
    public static final int kInvalidCaller = -103;

    /**
     * 无效结果
     */
    public static final int kInvalidResult = -104;


    //是否正在录音
    /**
     * 是录音状态
     */
    public static final int kIsRecording = 1;

    /**
     * 非录音状态
     */
    public static final int kIsNotRecording = 2;
}
