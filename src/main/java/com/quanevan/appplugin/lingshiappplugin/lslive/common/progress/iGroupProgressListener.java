/*
 * Receives progress for one keyed item, such as a file path.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.progress;

public interface iGroupProgressListener {
    void onProgress(String mediaPath, long complete, long target);
}
