package com.quanevan.service.user.model;

public class gson_OAuthLogin {
    public _OAuthLoginOptions OAuthOption = new _OAuthLoginOptions();

    public static class _OAuthLoginOptions {
        public String authProvider;
        public String accessToken;
        public String openId;
    }
}
