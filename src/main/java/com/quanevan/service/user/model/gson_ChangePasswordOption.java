package com.quanevan.service.user.model;

public class gson_ChangePasswordOption {
    public _ChangePasswordOption ChangePasswordOption = new _ChangePasswordOption();

    public static class _ChangePasswordOption {
        public String oldPassword;
        public String newPassword;
        public String repeatNewPassword;
    }
}
