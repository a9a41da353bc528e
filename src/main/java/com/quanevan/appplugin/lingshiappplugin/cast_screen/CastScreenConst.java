package com.quanevan.appplugin.lingshiappplugin.cast_screen;

/**
 * Cast screen常量类
 */
public class CastScreenConst {

    /**
     * Log tag shared by the cast classes; CastCommand.TAG copies it when the class loads. The
     * result codes below go to onCastResult: 0 is success, and every failure is negative.
     */
    public static String TAG = "CastScreen";

    /** 成功 */
    public static final int kSuccess  = 0;

    // MARK: - 错误信息 (参数或状态错误，请检查流程)
    /** 默认失败 */
    public static final int kFailure = -1;
    /** 参数为空 */
    public static final int kInvalidArgu = -2;
    /** 未知错误 */
    public static final int kUnkownError = -3;
    /** 没有找到设备 */
    public static final int kDeviceNotFound = -4;
    /** 没有找到服务 */
    public static final int kServiceNotFound = -5;
    /** 获取协议信息失败 */
    public static final int kGetProtocolInfoFailed = -6;
    /** 获取传输信息失败 */
    public static final int kGetTransportInfoFailed = -7;
    /** 设置 URI 失败 */
    public static final int kSetUriFailed = -8;
    /** 播放失败 */
    public static final int kPlayFailed = -9;
}
