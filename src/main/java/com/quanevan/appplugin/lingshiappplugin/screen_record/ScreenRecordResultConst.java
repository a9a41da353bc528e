/*
 * Holds the integer result codes sent to the Flutter side and the name of the finish method.
 * nameOf maps each code back to its constant name for logs.
 */
package com.quanevan.appplugin.lingshiappplugin.screen_record;

public class ScreenRecordResultConst {

    /**
     * Method name invoked on the channel to deliver the final ScreenRecordVideo JSON from
     * callResult.
     */
    public static final String kScreenRecordFinishMethodName = "kScreenRecordFinishMethodName";

    /**
     * Zero and positive codes report success or recording state; negative codes are errors.
     */
    public static final int kSuccess = 0;          // 成功
    public static final int kIsRecording = 1;      // 正在录制
    public static final int kIsNotRecording = 2;   // 没有录制
    public static final int kInvalidStatus = -1;   // 无效的录屏状态
    public static final int kInvalidArgu = -2;     // 无效的入参
    public static final int kUnkownError = -3;     // 未知的系统错误
    public static final int kInvalidDevice = -4;   // 无效的设备参数
    public static final int kUnSurported = -5;     // 录屏功能不支持
    public static final int kOutOfMemory = -6;     // 内存不足
    public static final int kNotPermission = -7;   // 没有录制权限
    public static final int kInvalidIsRecording = -8;      // 无效的已经录屏状态
    public static final int kEndOfError = -9;      // 录屏异常结束
    public static final int kInvalidCaller = -103;  // 无效的录屏调用方
    public static final int kInvalidResult = -104;  // 无效的录屏结果

    /** 错误码可读名称，用于业务日志。 */
    public static String nameOf(int code) {
        // A code with no constant falls to the default and keeps its number, e.g. 5 becomes
        // unknown(code=5).
        switch (code) {
            case kSuccess: return "kSuccess";
            case kIsRecording: return "kIsRecording";
            case kIsNotRecording: return "kIsNotRecording";
            case kInvalidStatus: return "kInvalidStatus";
            case kInvalidArgu: return "kInvalidArgu";
            case kUnkownError: return "kUnkownError";
            case kInvalidDevice: return "kInvalidDevice";
            case kUnSurported: return "kUnSurported";
            case kOutOfMemory: return "kOutOfMemory";
            case kNotPermission: return "kNotPermission";
            case kInvalidIsRecording: return "kInvalidIsRecording";
            case kEndOfError: return "kEndOfError";
            case kInvalidCaller: return "kInvalidCaller";
            case kInvalidResult: return "kInvalidResult";
            default: return "unknown(code=" + code + ")";
        }
    }

}
