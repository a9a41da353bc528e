/*
 * Wraps a Tencent COS SDK TransferManager bound to one bucket and host, and uploads single local
 * files to it. The constructor builds the service from a domain URL and a secret key pair.
 * uploadFile starts a transfer task and attaches three listeners. Progress is forwarded with the
 * local path as key. The result goes to the finish listener with the access URL, or null on
 * failure. State changes are only logged. Both success and failure also send an UploadLog through
 * CommonGlobal's logger.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.qcloud.cos;

import ParamUtils.TextJoiner;

import app.dispatch3.FileCheckHolder;

import android.content.Context;
import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.UploadLog;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class QcloudCOSUploader {
    private final TransferManager mTransferManager;
    private CosXmlService mCosXmlService;
    private String mBucketName;
    private String mEndpoint;
    private String mBasePath;
    /**
     * Host part of the domain URL given to the constructor; QcloudCOSHelper uses it as the map
     * key.
     */
    private String mDomain;
    private int mNameIndex = 0;

    public QcloudCOSUploader(Context context, String secretId, String secretKey, String domain, String bucketName) {
        mBucketName = bucketName;
        try {
            domain = new URL(domain).getHost();
        } catch (MalformedURLException e) {
            Log.e("QcloudCOSUploader", "QcloudCOSUploader init: "+ e.getMessage());
        }
        mEndpoint = TextJoiner.concat("https://", domain);
        mBasePath = FileCheckHolder.concat("https://", domain, "/");
        mDomain = domain;


        String secretId1 = secretId;     //"云 API 密钥 SecretId";
        String secretKey1 = secretKey; //"云 API 密钥 SecretKey";
        // 86400 seconds gives the short-time credentials a lifetime of 24 hours.
        long keyDuration = 86400; //SECRET 过期时长 单位是秒
        // Credentials come from the key pair passed in, with the lifetime above.
        ShortTimeCredentialProvider credentialProvider =
                new ShortTimeCredentialProvider(secretId1, secretKey1, keyDuration);

        //创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion("ap-shanghai")
                .setHost(domain)
                .isHttps(true)
                .builder();

        //创建 CosXmlService 对象，实现对象存储服务各项操作.
        mCosXmlService = new CosXmlService(context, serviceConfig, credentialProvider);

          // All transfer settings are left at the SDK's defaults.
          TransferConfig transferConfig = new TransferConfig.Builder().build();

        //初始化 TransferManager
        mTransferManager = new TransferManager(mCosXmlService, transferConfig);

    }

    public String getDomain(){return mDomain;}

    /**
     * Starts an asynchronous upload and returns at once. The outcome arrives only through
     * finishListener, which must not be null because both result callbacks call it directly.
     */
    public void uploadFile(String localPath, String folderPath,iGroupProgressListener progressListener, iLoadingFinishListener<String> finishListener) {
        final String filePath = localPath;
        // The object key is folderPath with "app/" in front, joined by TextJoiner.concat, so
        // folderPath acts as the full key under that prefix; cosPath is also written to the
        // failure log.
        folderPath = TextJoiner.concat("app/", folderPath);
        final String cosPath = folderPath;

        // 上传对象
        String uploadId = null;//直接上传，设置为 null
        // A null upload id asks the transfer manager for a fresh upload rather than resuming an
        // earlier one.
        COSXMLTask cosxmlTask = mTransferManager.upload(mBucketName, cosPath, localPath, uploadId);
        Log.d("PutObject", "开始上传");

// 设置上传进度回调
        cosxmlTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // Progress is keyed by the local path, so a GroupProgress passed here tracks each
                // file separately; keys given to its addItemProgress should be the same paths.
                if (progressListener != null) {
                    progressListener.onProgress(filePath, complete, target);
                }

                Log.d("PutObject", "complete: " + complete + " target: " + target);
            }
        });

// 设置返回结果回调
        cosxmlTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                Log.d("PutObject", "UploadSuccess1" + result.accessUrl);
                // The listener is called before logging, and logging errors are caught so they
                // cannot change the reported result.
                finishListener.onFinish(true, result.accessUrl);
                Log.d("PutObject", "UploadSuccess");
                Logger.d("targetPath:", result.accessUrl);
                try {
                    UploadLog uploadLog = new UploadLog();
                    uploadLog.setMessage("上传到腾讯云成功");
                    uploadLog.addLocalFilePathLog(filePath);
                    uploadLog.addTargetPath(result.accessUrl);
                    CommonGlobal.sInst.alilog.logInThread(uploadLog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // A failure reports a null target. The log records the local path, the intended
                // key, the local file size and any exception details present, since either
                // exception may be null.
                finishListener.onFinish(false, null);
                UploadLog uploadLog = new UploadLog();
                uploadLog.setMessage("上传到阿里云失败");
                uploadLog.addLocalFilePathLog(filePath);
                uploadLog.addTargetPath(cosPath);
                uploadLog.addFileSize(String.valueOf(FileUtils.getFileSize(new File(filePath))));
                if (clientException != null) {
                    uploadLog.addClientExceptionMessage(clientException.getMessage());
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHost());
                    Log.e("LocalizedMessage", serviceException.getLocalizedMessage());
                    uploadLog.addLog("ErrorCode", serviceException.getErrorCode());
                    uploadLog.addLog("RequestId", serviceException.getRequestId());
                    uploadLog.addLog("HostId", serviceException.getHost());
                    uploadLog.addLog("LocalizedMessage", serviceException.getLocalizedMessage());
                }
                CommonGlobal.sInst.alilog.logInThread(uploadLog);
            }
        });

        // State changes only go to the debug log.
        cosxmlTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                Log.d("PutObject", "上传状态: " + state);
            }
        });
    }
}
