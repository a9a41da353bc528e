package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;

import java.io.Serializable;

/**
 * 班级相关用户
 */
public class ContentBindUser implements Serializable {
    private String userId;
    private String nickname;
    private String username;
    private String nicknameNote;

    public SUser toSUser() {
        SUser user = new SUser();
        user.userId = userId;
        user.nickname = nickname;
        user.username = username;
        user.nicknameNote = nicknameNote;
        return user;
    }
}
