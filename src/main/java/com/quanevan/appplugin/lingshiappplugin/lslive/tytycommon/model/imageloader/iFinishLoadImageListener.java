/*
 * Callback that reports whether an image load succeeded, with an optional notice that the default
 * image is shown.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader;

public interface iFinishLoadImageListener {
    void onFinish(boolean success);
    default void showDefaultImage(){

    };
}
