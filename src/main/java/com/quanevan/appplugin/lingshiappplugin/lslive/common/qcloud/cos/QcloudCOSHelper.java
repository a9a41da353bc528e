/*
 * Picks one of several configured COS uploaders for each file and retries failed uploads.
 * setAOConfig supplies the uploader list. upload starts with two retries, and uploadFile picks an
 * uploader by index. handleUploadResult receives the outcome with the same retry parameters; on
 * failure it advances the shared rotation index, then either retries or posts the final result to
 * the handler.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.qcloud.cos;

import android.content.Context;
import android.os.Handler;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.ali.oss.UploadFinishRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.ali.oss.ForwardingFinishListener;
import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.UploadLog;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QcloudCOSHelper {
    /**
     * Final results are posted here as UploadFinishRunnable, so they run on this handler's looper
     * thread.
     */
    private final Handler mHandler;
    private final ArrayList<QcloudCOSUploader> mUpLoaders = new ArrayList<QcloudCOSUploader>();
    private final HashMap<String, QcloudCOSUploader> mUploaderMap = new HashMap<String, QcloudCOSUploader>();

    /**
     * Index into mUpLoaders for non-video uploads; it advances on every failure and wraps to 0.
     */
    private int mLastCorrectUploader = 0;
    private static final int kResIndex = 0;

    public QcloudCOSHelper(Context context, Handler handler) {
        mHandler = handler;
    }

    /**
     * Example: with 3 uploaders, index 2 becomes 3, which is not below 3, so it resets to 0. With
     * an empty list the index also resets to 0.
     */
    private synchronized void curUploadFail(){
        mLastCorrectUploader++;

        if(mLastCorrectUploader >= mUpLoaders.size())
            mLastCorrectUploader = 0;

    }

    /**
     * Returns null when the index is past the end, including when no uploaders are set.
     */
    private synchronized QcloudCOSUploader getLastUploader(int resIndex){
        if(resIndex < mUpLoaders.size())
            return mUpLoaders.get(resIndex);

        return null;
    }

    public static void notifyUploadFinished(final iLoadingFinishListener<String> finishListener, final boolean bSuccess,final String targetPath){
        QcloudCOSHelper.doNotifyUploadFinished(finishListener, bSuccess, targetPath);
    }

    public static void handleUploadResult(final QcloudCOSHelper uploader, final int leftRetry, final iLoadingFinishListener<String> finishListener,final String filePath, final eUploadFileType fileType,final String folderPath,final iGroupProgressListener progressListener,final boolean bSuccess,final String targetPath){
        uploader.doHandleUploadResult(leftRetry, finishListener, filePath, fileType, folderPath, progressListener, bSuccess, targetPath);
    }

    private static void doNotifyUploadFinished(final iLoadingFinishListener<String> finishListener, final boolean bSuccess,final String targetPath){
        if(finishListener != null) {
            finishListener.onFinish(bSuccess, targetPath);
        }
    }

    private void doHandleUploadResult(final int leftRetry, final iLoadingFinishListener<String> finishListener,final String filePath, final eUploadFileType fileType,final String folderPath,final iGroupProgressListener progressListener,final boolean bSuccess,final String targetPath){
        if(!bSuccess) {
            // This also runs for video failures, so later non-video uploads start on the next
            // uploader.
            curUploadFail();
        }

        // The retry goes back through uploadFile with one fewer retry. A non-video file therefore
        // tries the next uploader, while a video file retries index 0.
        if(!bSuccess && leftRetry > 0){
            uploadFile(fileType, filePath, folderPath, progressListener, finishListener, leftRetry - 1);
            return;
        }

        // Reached on success, or on a failure once no retries are left; after the initial 2
        // retries that is the third failed attempt.
        mHandler.post(new UploadFinishRunnable(finishListener, bSuccess, targetPath,1));
        if(!bSuccess) {
            // 上传 log
            UploadLog uploadLog = new UploadLog();;
            uploadLog.setMessage("超过重试上限，上传到阿里云失败");
            uploadLog.addLocalFilePathLog(filePath);
            CommonGlobal.sInst.alilog.logInThread(uploadLog);
        }

    }

    /**
     * A null list is ignored and the previous configuration stays. Otherwise the list and the
     * domain map are replaced together under the lock.
     */
    public synchronized void setAOConfig(List<QcloudCOSUploader> uploaders) {
        if (uploaders != null) {
            mUpLoaders.clear();
            mUpLoaders.addAll(uploaders);

            // 设置 map
            mUploaderMap.clear();
            for (QcloudCOSUploader oss : uploaders) {
                mUploaderMap.put(oss.getDomain(), oss);
            }
        }
    }

    public void upload(eUploadFileType fileType, String filePath, String folderPath, iGroupProgressListener progressListener, iLoadingFinishListener<String> finishListener) {
        uploadFile(fileType, filePath, folderPath, progressListener, finishListener, 2);
    }

    public void uploadFile(eUploadFileType fileType, String filePath, String folderPath, iGroupProgressListener progressListener, iLoadingFinishListener<String> finishListener, final int iLeftRetry){

        int resIndex;
        // Video uploads always use the first uploader; other types use the current rotation index.
        if(fileType == eUploadFileType.video)
            resIndex = kResIndex;
        else
            resIndex = mLastCorrectUploader;
        QcloudCOSUploader item = getLastUploader(resIndex);
        // With no uploader at that index, the listener gets the failure at once, with no retry and
        // no handler post.
        if(item == null) {
            finishListener.onFinish(false, null);
            return;
        }

        Logger.d("准备上传 filePath: ", filePath);
        // The forwarding listener carries this helper, the remaining retries and the original
        // arguments, so a failure can be retried.
        getLastUploader(resIndex).uploadFile(filePath, folderPath, progressListener, new ForwardingFinishListener(this,iLeftRetry, finishListener, filePath, fileType, folderPath, progressListener,1));
    }
}
