/*
 * Receives aggregate progress as completed and target amounts.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.progress;

public interface iProgressListener {
    void onProgress(long complete, long target);
}
