package com.quanevan.service.user.model;

public class gson_UpdateUsernameOption {
    public _UserOption UserOption = new _UserOption();

    public static class _UserOption {
        public eRegisterType type;
        public String value;
        public String password;
        public String smsCode;
    }
}
