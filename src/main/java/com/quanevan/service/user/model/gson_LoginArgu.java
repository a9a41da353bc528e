package com.quanevan.service.user.model;

public class gson_LoginArgu {
    /**
     * LoginUserArgu, not the type name, becomes the key when serialised by field name.
     */
    LoginArgu LoginUserArgu;

    public gson_LoginArgu(LoginArgu argu){
        this.LoginUserArgu = argu;
    }
}
