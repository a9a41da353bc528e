package com.quanevan.service.user.model;

/**
 * The field name ResetPasswordArgu is the JSON key.
 */
public class gson_ResetPasswordArgu {
    public SResetPasswordArgu ResetPasswordArgu;

    public gson_ResetPasswordArgu(SResetPasswordArgu ResetPasswordArgu) {
        this.ResetPasswordArgu = ResetPasswordArgu;
    }
}
