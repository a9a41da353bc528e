/*
 * Login result from the auth service: it extends the common service response with the server to
 * use, the token and its type, the user record, the register type and a device identifier.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.io.Serializable;

public class AuthResponse extends ServiceResponse implements Serializable {
    public SServer server;//服务器信息
    public String token;//token,没有token说明用户信息有误
    public eTokenType tokenType;//暂时为空
    public SUser user;//用户信息
    public eRegisterType registerType;
    public String deviceGuid; //返回给客户端这个值，用于激活失败移除绑定信息，重置密码
}
