package com.quanevan.service.user.model;

/**
 * The field name NicknameArgu is the JSON key.
 */
public class gson_NicknameArgu {
    public NicknameArgu NicknameArgu;

    public gson_NicknameArgu(NicknameArgu NicknameArgu) {
        this.NicknameArgu = NicknameArgu;
    }
}
