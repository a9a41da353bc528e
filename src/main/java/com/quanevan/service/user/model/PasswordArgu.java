package com.quanevan.service.user.model;

/**
 * Gson writes the inner object under the key PasswordArgu.
 */
public class PasswordArgu {
    public _PasswordArgu PasswordArgu = new _PasswordArgu();

    public static class _PasswordArgu {
        public String mobile;
        public String smsCode;
        public String password;
    }
}
