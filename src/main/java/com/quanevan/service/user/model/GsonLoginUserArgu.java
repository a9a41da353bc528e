/*
 * Wraps a LoginUserArgu in a field named after its type. A field-name based serializer such as
 * Gson therefore nests the payload under the key LoginUserArgu.
 */
package com.quanevan.service.user.model;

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
