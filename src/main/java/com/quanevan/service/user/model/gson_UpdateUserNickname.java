package com.quanevan.service.user.model;

public class gson_UpdateUserNickname {
    public _UserProfile UserProfile = new _UserProfile();

    public static class _UserProfile {
        public String nickname;
    }
}
