/*
 * Spreads uploads and header lookups over the AliOssUploader list given to setAOConfig. uploadFile
 * picks an uploader and wraps the caller's listener in a mode-0 ForwardingFinishListener, which
 * routes the result back to handleUploadResult. A failure advances the rotating index and retries
 * with one fewer attempt until none remain. The final outcome is posted to the Handler as an
 * UploadFinishRunnable, and failures that exhaust their retries are also logged. getOssHeader
 * instead picks the uploader whose domain matches the given path.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.ali.oss;

import android.content.Context;
import android.os.Handler;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2BListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.RemoteFileHeader;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.UploadLog;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AliOSSHelper {
    /**
     * Uploader index used for every video upload, whatever earlier failures occurred.
     */
    private static final int kResIndex = 0;

    private final Handler mHandler;

    private final ArrayList<AliOssUploader> mUpLoaders = new ArrayList<>();

    private final HashMap<String, AliOssUploader> mUploaderMap = new HashMap<>();

    /**
     * Index of the uploader tried for non-video uploads; curUploadFail moves it to the next
     * uploader, wrapping to 0.
     */
    private int mLastCorrectUploader = 0;

    public AliOSSHelper(Context context, Handler handler){
        mHandler = handler;
    }
    /**
     * 获取远程文件头信息<br>
     * 没有可用的上传器时回传null
     */
    public void getOssHeader(String path, String objectPath, final iAsyncCallP2BListener<RemoteFileHeader> listener) {
        // An unknown domain falls back to the first uploader; only an empty list gives null.
        AliOssUploader uploader = getLastUploader(path);
        if(uploader == null){
            listener.onFinish(false, null);
            return;
        }
        uploader.getOssHeader(objectPath, listener);
    }


    private synchronized void curUploadFail() {
        mLastCorrectUploader++;
        // With three uploaders the index goes 0, 1, 2, 0. With none it stays 0, which
        // getLastUploader(int) maps to null.
        if (mLastCorrectUploader >= mUpLoaders.size()) {
            mLastCorrectUploader = 0;
        }
    }

    private synchronized AliOssUploader getLastUploader(int mLastCorrectUploader) {
        if (mLastCorrectUploader < mUpLoaders.size())
            return mUpLoaders.get(mLastCorrectUploader);
        return null;
    }

    private synchronized AliOssUploader getLastUploader(String domain) {
        AliOssUploader uploader = mUploaderMap.get(domain);
        if (uploader == null && mUpLoaders.size() > 0) {
            uploader = mUpLoaders.get(0);
        }
        return uploader;
    }

    public static void notifyUploadFinish(iLoadingFinishListener<String> listener, boolean success, String resultData){
        if(listener != null){
            listener.onFinish(success, resultData);
        }
    }

    /**
     * 上传失败重传
     */
    public void upload(final eUploadFileType fileType, final String filePath, final String targetPath,
                       final iGroupProgressListener itemListener,
                       final iLoadingFinishListener<String> listener) {
        // Two retries means up to three attempts in total before the failure is reported.
        uploadFile(fileType, filePath, targetPath, itemListener, listener, 2);
    }


    public void uploadFile(final eUploadFileType fileType, final String filePath, final String targetPath,
                            final iGroupProgressListener progressListener,
                            final iLoadingFinishListener<String> finishListener, final int retryCount) {

        int index;
        // Video always uses uploader 0, so a video retry goes to the same uploader even though
        // curUploadFail advanced the index.
        if(fileType == eUploadFileType.video) {
            index = kResIndex;
        }else {
            index = mLastCorrectUploader;
        }

        AliOssUploader uploader = getLastUploader(index);
        if (uploader == null) {
            LSLogUtils.dAli( "AliOSSHelper uploadFile: uploader is null! mUpLoaders.size()="+ mUpLoaders.size() +", index="+ index +", mLastCorrectUploader="+mLastCorrectUploader);
            finishListener.onFinish(false, null);
            return;
        }
        Logger.d("准备上传 filePath: ", filePath);
        // Mode 0 makes the forwarding listener call onUploadResult on this helper with these same
        // arguments, which closes the retry loop.
        uploader.uploadFile(filePath, targetPath, progressListener, new ForwardingFinishListener(this, retryCount, finishListener, filePath, fileType, targetPath, progressListener, 0));
    }

    public static void onUploadResult(AliOSSHelper helper, int retryCount, iLoadingFinishListener listener, String filePath,
                                      eUploadFileType fileType, String targetPath, iGroupProgressListener itemListener, boolean success, String resultData) {
        helper.handleUploadResult(retryCount, listener, filePath, fileType, targetPath, itemListener, success, resultData);
    }

    private void handleUploadResult(int retryCount, iLoadingFinishListener<String> listener, String filePath,
                                    eUploadFileType fileType, String targetPath, iGroupProgressListener itemListener, boolean success, String resultData) {
        if (!success) {
            curUploadFail();

            // A retry goes back through uploadFile, so a non-video file moves on to the uploader
            // that curUploadFail just selected.
            if (retryCount > 0) {
                uploadFile(fileType, filePath, targetPath, itemListener, listener, retryCount - 1);
                return;
            }
        }

        // This is reached on success or once retries are spent; the caller's listener runs on the
        // Handler's thread instead of the SDK callback thread.
        mHandler.post(new UploadFinishRunnable(listener, success, resultData, 0));

        if(!success){
            // 超过最大重试次数
            UploadLog uploadLog = new UploadLog();
            uploadLog.setMessage("超过重试上限，上传到阿里云失败");
            uploadLog.addLocalFilePathLog(filePath);
            CommonGlobal.sInst.alilog.logInThread(uploadLog);
        }
    }


    /**
     * Replaces the list and the domain map together under the helper's lock. A null list keeps the
     * old configuration, and for a repeated domain the later uploader wins in the map.
     */
    public synchronized void setAOConfig(List<AliOssUploader> uploaders) {
        if (uploaders == null) {
            return;
        }

        mUpLoaders.clear();
        mUpLoaders.addAll(uploaders);

        mUploaderMap.clear();
        for (AliOssUploader uploader : uploaders) {
            mUploaderMap.put(uploader.getDomain(), uploader);
        }
    }

}
