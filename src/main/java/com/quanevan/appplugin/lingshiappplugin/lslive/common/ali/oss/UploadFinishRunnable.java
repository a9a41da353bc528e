/*
 * Captures a final upload result as a Runnable so that a helper can post it to a Handler, and the
 * listener call then happens on that Handler's thread.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.ali.oss;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.qcloud.cos.QcloudCOSHelper;

/**
 * 按mode把上传结果通知给AliOSSHelper(0)或QcloudCOSHelper(其他)
 */
public final class UploadFinishRunnable implements Runnable {
    /**
     * The fields are final and set once, so the posted result cannot change between posting and
     * running.
     */
    public final iLoadingFinishListener listener;
    public final boolean success;
    public final String resultData;

    /**
     * AliOSSHelper always posts mode 0; its notifyUploadFinish skips a null listener.
     */
    public final int mode;

    public UploadFinishRunnable(iLoadingFinishListener listener, boolean success, String resultData, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.success = success;
        this.resultData = resultData;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AliOSSHelper.notifyUploadFinish(listener, success, resultData);
                break;
            default:
            {
                QcloudCOSHelper.notifyUploadFinished(listener, success, resultData);
                break;
            }
        }
    }
}
