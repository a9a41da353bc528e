/*
 * Wrapper that takes a LoginUserArgu in its only constructor and keeps it in a field spelled like
 * its type, replaceable through the setter.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public class GsonLoginUserArgu {

    private LoginUserArgu LoginUserArgu;

    public GsonLoginUserArgu(LoginUserArgu loginUserArgu) {
        LoginUserArgu = loginUserArgu;
    }

    public LoginUserArgu getLoginUserArgu() {
        return LoginUserArgu;
    }

    public void setLoginUserArgu(LoginUserArgu loginUserArgu) {
        LoginUserArgu = loginUserArgu;
    }
}
