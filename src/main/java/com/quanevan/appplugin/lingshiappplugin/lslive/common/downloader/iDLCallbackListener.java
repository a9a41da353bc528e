/*
 * Receives task progress in bytes and the final outcome of a download.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader;

public interface iDLCallbackListener  {
    void onProgress(String taskID, long finished, long total);

    void onFinish(boolean succeed, String fromUrl, String filePath, boolean isHttpdns);
}
