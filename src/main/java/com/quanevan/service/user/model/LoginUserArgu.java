package com.quanevan.service.user.model;

public class LoginUserArgu {
    public String token;

    public LoginUserArgu(String token) {
        this.token = token;
    }
}
