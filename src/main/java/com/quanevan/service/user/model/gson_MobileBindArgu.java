package com.quanevan.service.user.model;

public class gson_MobileBindArgu {
    public _MobileBindArgu MobileBindArgu = new _MobileBindArgu();

    public static class _MobileBindArgu {
        public String mobile;
        public String smsCode;
        public String password;
    }
}
