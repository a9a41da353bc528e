/*
 * A class-related user with id, nickname, username and note, kept behind plain getters and setters
 * and convertible into an SUser.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.user.model.SUser;

import java.io.Serializable;

/**
 * 班级相关用户
 */
public class ContentBindUser implements Serializable{
    /**
     * All four fields are strings. Serializable lets instances travel through Java serialization.
     */
    private String userId;
    private String nickname;
    private String username;
    private String nicknameNote;

    /**
     * Builds a new SUser and assigns the four fields across directly. Any field still null here
     * stays null in the result.
     */
    public SUser toSUser() {
        SUser user = new SUser();
        user.userId = userId;
        user.nickname = nickname;
        user.username = username;
        user.nicknameNote = nicknameNote;
        return user;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNicknameNote() {
        return nicknameNote;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNicknameNote(String nicknameNote) {
        this.nicknameNote = nicknameNote;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
