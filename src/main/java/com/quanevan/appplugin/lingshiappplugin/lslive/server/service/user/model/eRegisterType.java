/*
 * Registration kinds: email, mobile phone, username, or a guest account.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

public enum eRegisterType {

    /** 邮箱 */
    email,

    /** 移动电话 */
    mobile,

    /** 用户名 */
    username,

    /** 游客账号 */
    Guest,
}
