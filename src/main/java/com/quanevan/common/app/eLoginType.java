package com.quanevan.common.app;

/** How the user signs in. */
public enum eLoginType {
    phone,//手机号登录
    account,//账号密码登录
    scan_code,//扫二维码登录
}
