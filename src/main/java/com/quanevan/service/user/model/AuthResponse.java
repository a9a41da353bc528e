package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Login result. tokenType and deviceGuid together pick the session to end when the same user is
 * logged in on several devices.
 */
public class AuthResponse extends BaseResponse implements Serializable {

    public String token;
    public SServer server;
    public SUser user;

    public eRegisterType registerType; // user register type
    public eTokenType tokenType;  // token type, AppLogin 或其它
    public String deviceGuid;     // if user multi logined, logout by tokenType & deviceGuid

    /**
     * May be null when the response has no course list.
     */
    public List<SSubject> courses;   // courses:[{subjectName,subjectType}] 该公众号下的course集合
}
