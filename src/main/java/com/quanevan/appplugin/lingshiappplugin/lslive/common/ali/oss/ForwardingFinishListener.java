/*
 * Carries everything a retry needs, so an upload result can be routed back to the helper that
 * started it. onFinish dispatches on mode: 0 casts owner to AliOSSHelper and any other value casts
 * it to QcloudCOSHelper, so a mismatched owner fails with ClassCastException.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.ali.oss;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.qcloud.cos.QcloudCOSHelper;

/**
 * 按mode把上传结果转发给AliOSSHelper(0)或QcloudCOSHelper(其他)处理
 */
public final class ForwardingFinishListener implements iLoadingFinishListener {
    /**
     * Declared as Object so one class serves both helpers; mode must agree with its real type.
     */
    public final Object owner;
    /**
     * Retries left after this attempt, passed back unchanged; the helper decrements it when it
     * retries.
     */
    public final int retryCount;
    public final iLoadingFinishListener listener;
    public final String filePath;
    public final eUploadFileType fileType;
    public final String targetPath;
    public final iGroupProgressListener progressListener;

    public final int mode;

    public ForwardingFinishListener(Object owner, int retryCount, iLoadingFinishListener listener, String filePath, eUploadFileType fileType, String targetPath, iGroupProgressListener progressListener, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.retryCount = retryCount;
        this.listener = listener;
        this.filePath = filePath;
        this.fileType = fileType;
        this.targetPath = targetPath;
        this.progressListener = progressListener;
    }

    @Override
    public final void onFinish(boolean success, Object resultdata) {
        switch (this.mode) {

            case 0:
                AliOSSHelper.onUploadResult((AliOSSHelper) this.owner, retryCount, listener, filePath, fileType, targetPath, progressListener, success, (String) resultdata);
                break;

            default:
            {
                QcloudCOSHelper.handleUploadResult((QcloudCOSHelper) this.owner, retryCount, listener, filePath, fileType, targetPath, progressListener, success, (String) resultdata);
                break;
            }



        }
    }
}
