package com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader;

/**
 * Single callback reporting success and a typed result.
 */
public interface iLoadingFinishListener<RESPONS_TYPE> {
    void onFinish(boolean isSuccess, RESPONS_TYPE localPath);
}
