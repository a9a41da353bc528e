package com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader;

/**
 * Receives downloaded byte counts, progress, and a final result of the caller's chosen type.
 */
public interface iDownloadFileListener<RESPONS_TYPE> {

    void onDownloadByte(long downloadLength);

    void onProgress(long totalLength, long currentLength);

    void onFinish(boolean isSuccess, RESPONS_TYPE localPath);
}
