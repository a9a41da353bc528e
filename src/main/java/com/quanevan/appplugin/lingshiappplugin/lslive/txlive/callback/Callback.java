/*
 * Reports an operation's failure by code and text, or its success with any number of result
 * values.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback;

public interface Callback {
    void onError(int code, String error);

    void onSuccess(Object... data);
}
