/*
 * Callbacks reporting a skin load's start, progress, success, or failure with a message.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary;

public interface SkinLoaderListener {
    public void onStart();

    public void onSuccess();

    public void onFailed(String errMsg);

    public void onProgress(int progress);
}
