package com.quanevan.appplugin.lingshiappplugin.app_pay;

/**
 * @Description AppPayResult 支付返回结果
 */
public class AppPayResult {

    // 正确返回
    public static final int Result_Ok = 0;
    // 失败
    public static final int Result_COMM = -1;
    // 用户取消
    public static final int Result_USER_CANCEL = -2;
    // 发送失败
    public static final int Result_SENT_FAILED = -3;
    // 授权失败
    public static final int Result_AUTH_DENIED = -4;
    // 不支持
    public static final int Result_UNSUPPORT = -5;
    // 被禁止
    public static final int Result_BAN = -6;
    // 未知
    public static final int Result_UNKNOWN = 1000;

    // 返回 resultCode
    public int resultCode;
    // 返回 resultMsg
    public String resultMsg;

}
