/*
 * Single-method callback that delivers one value of type T.
 */
package com.quanevan.appplugin.lingshiappplugin.share;

public interface ShareSDKCallback<T> {
    void onCallback(T objects);
}
