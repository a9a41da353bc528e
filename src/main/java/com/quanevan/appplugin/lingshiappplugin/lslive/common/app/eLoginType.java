package com.quanevan.appplugin.lingshiappplugin.lslive.common.app;

/**
 * Reordering these values changes the ordinal() of every value after the move.
 */
public enum eLoginType {
    phone,//手机号登录
    account,//账号密码登录
    scan_code,//扫二维码登录
}
