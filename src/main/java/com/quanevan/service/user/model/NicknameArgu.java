/*
 * Request argument naming a user along with the nickname note, remark and nickname to apply. Any
 * field a constructor does not set stays null.
 */
package com.quanevan.service.user.model;

public class NicknameArgu {
    public String userId;
    public String nicknameNote;
    public String remark;
    public String nickname;

    /**
     * Takes nickName second, ahead of nicknameNote, which differs from the field order. It first
     * delegates the other three values, then sets nickname.
     */
    public NicknameArgu(String userId, String nickName, String nicknameNote, String remark) {
        this(userId, nicknameNote, remark);
        this.nickname = nickName;
    }

    public NicknameArgu(String userId, String nicknameNote, String remark) {
        this.userId = userId;
        this.nicknameNote = nicknameNote;
        this.remark = remark;
    }

    /**
     * Leaves remark and nickname null.
     */
    public NicknameArgu(String userId, String nicknameNote) {
        this.userId = userId;
        this.nicknameNote = nicknameNote;
    }
}
