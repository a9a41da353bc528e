/*
 * Wraps one Alibaba Cloud OSS client for a single bucket and host, built from an access key pair
 * at construction. getOssHeader sends an asynchronous HEAD request and turns the object metadata
 * into a RemoteFileHeader. uploadFile computes the file's MD5, sends an asynchronous PUT with
 * progress reporting, and reports the public URL or null to the finish listener. Requests are kept
 * in mTaskMap under keys from getTaskKey. Failed uploads are logged with MD5, size and service
 * error details, and are shown to the user as a toast.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.ali.oss;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2BListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.RemoteFileHeader;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.UploadLog;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AliOssUploader {

    private OSS mOss;
    private String mEndpoint;
    private String mBucketName;

    private String mBasePath;
    private String mDomain;
    private String uploadKey;
    /**
     * Tasks keyed by path plus a counter, guarded by the map's own monitor because SDK callbacks
     * release entries from other threads.
     */
    private Map<String, OSSAsyncTask> mTaskMap = new HashMap<>();
    /**
     * Counter appended to task keys so that two requests for the same path get distinct entries;
     * getTaskKey guards it with this uploader's lock.
     */
    private int mNameIndex = 0;


    public AliOssUploader(Context context, String accessKeyId, String accessKeySecret, String domain, String bucket) {
        mBucketName = bucket;

        try {
            URL url = new URL(domain);
            domain = url.getHost();
        } catch (MalformedURLException e) {
            Log.e("AliOssUploader", "AliOssUploader init: " + e.getMessage());
        }

        // mEndpoint addresses the SDK client, and mBasePath prefixes object keys in getUrl to form
        // the returned URL.
        mEndpoint = "https://" + domain;
        mBasePath = "https://" + domain + "/";
        mDomain = domain;

        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(60 * 1000); // 连接超时
        conf.setSocketTimeout(60 * 1000); // socket超时
        // These SDK limits apply beneath the helper's own retries, so one helper attempt may
        // already include up to two SDK retries.
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        mOss = new OSSClient(context, mEndpoint, credentialProvider, conf);
    }

    private String getTaskKey(String path) {
        synchronized (this) {
            // Keys look like 'a/b.jpg_0', then 'a/b.jpg_1'; one counter is shared by every path on
            // this uploader.
            return String.format("%s_%d", path, mNameIndex++);
        }
    }

    private void holdTask(OSSAsyncTask task, String key) {
        synchronized (mTaskMap) {
            mTaskMap.put(key, task);
        }
    }

    private void releaseTask(String key) {
        synchronized (mTaskMap) {
            mTaskMap.remove(key);
        }
    }

    public String getDomain() {
        return mDomain;
    }


    /**
     * 获取远程文件头信息
     */
    public void getOssHeader(String path, final iAsyncCallP2BListener<RemoteFileHeader> listener) {
        // The query string is cut off so the HEAD request names only the object key, e.g.
        // 'a/b.jpg?x=1' becomes 'a/b.jpg'. A '?' at position 0 is left in place.
        int index = path.indexOf("?");
        if(index > 0) {
            path = path.substring(0, index);
        }

        HeadObjectRequest request = new HeadObjectRequest(mBucketName, path);

        String key = getTaskKey(path);

        OSSAsyncTask task = mOss.asyncHeadObject(request, new OSSCompletedCallback<HeadObjectRequest, HeadObjectResult>() {
            @Override
            public void onSuccess(HeadObjectRequest request, HeadObjectResult result) {
                RemoteFileHeader remoteFileHeader = new RemoteFileHeader();
                remoteFileHeader.lastException = null;

                ObjectMetadata objectMetadata = result.getMetadata();
                Date date = objectMetadata.getLastModified();
                // lastModified is left unset when OSS returns no Last-Modified date.
                if (date != null) {
                    remoteFileHeader.lastModified = date.getTime();
                }

                // md5_64 holds the Base64 Content-MD5 value from the metadata, the same form that
                // uploadFile sends.
                remoteFileHeader.md5_64 = objectMetadata.getContentMD5();
                remoteFileHeader.fileSize = objectMetadata.getContentLength();

                listener.onFinish(true, remoteFileHeader);
            }

            @Override
            public void onFailure(HeadObjectRequest request, ClientException clientException, ServiceException serviceException) {
                RemoteFileHeader remoteFileHeader = new RemoteFileHeader();
                // The client error (local or network) is preferred; the service error is used only
                // when there is none.
                remoteFileHeader.lastException = clientException;
                if(clientException == null) {
                    remoteFileHeader.lastException = serviceException;
                }
                listener.onFinish(false, remoteFileHeader);
            }
        });

        holdTask(task, key);
    }

    public String getUrl(String path) {
        return mBasePath + path;
    }

    public void uploadFile(String filePath, String targetPath, final iGroupProgressListener progressListener,
                           final iLoadingFinishListener<String> finishListener) {
        // The object key is targetPath inside this uploader's bucket, and the local file at
        // filePath is the body.
        PutObjectRequest request = new PutObjectRequest(mBucketName, targetPath, filePath);

        ObjectMetadata metadata = new ObjectMetadata();

        // Every upload is sent as generic binary, whatever its eUploadFileType.
        metadata.setContentType("application/octet-stream");
        String errorMessage = "";
        String md5Str = "";
        String md5Base64 = "";

        // The Base64 MD5 goes in Content-MD5 so OSS can check the received body against it; the
        // hex form is kept only for the failure log.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                md5Str = BinaryUtil.calculateMd5Str(filePath);
                md5Base64 = BinaryUtil.calculateBase64Md5(filePath);
                metadata.setContentMD5(md5Base64);
            } catch (IOException e) {
                // A hashing error does not stop the upload. The request goes without Content-MD5,
                // and the message is logged only if the upload fails.
                errorMessage = e.getMessage();
                e.printStackTrace();
            }
        } else {
            // An empty path skips hashing and records a message for the failure log, but the
            // request is still sent.
            errorMessage = "filePath为空";
        }

        request.setMetadata(metadata);


        // 异步获取当前任务上传的进度，返回结果：当前上传的长度和总长度
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                if (progressListener != null) {
                    // Progress is reported under the local filePath, with the bytes sent so far
                    // and the total size.
                    progressListener.onProgress(filePath, currentSize, totalSize);
                }

                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        String key = getTaskKey(targetPath);

        // Effectively final copies so the anonymous callback can capture the values computed
        // above.
        String finalErrorMessage = errorMessage;
        String fileMd5 = md5Str;
        String fileMd6Base64 = md5Base64;
        OSSAsyncTask task = mOss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess1");

                releaseTask(key);
                finishListener.onFinish(true, getUrl(targetPath));
                Log.d("PutObject", "UploadSuccess");

                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                Logger.d("targetPath:", targetPath);

                try {
                    UploadLog uploadLog = new UploadLog();
                    uploadLog.setMessage("上传到阿里云成功");
                    uploadLog.addLocalFilePathLog(filePath);
                    uploadLog.addTargetPath(getUrl(targetPath));
                    CommonGlobal.sInst.alilog.logInThread(uploadLog);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                releaseTask(key);
                // The listener is told first, so AliOSSHelper may already have started a retry
                // before the log below is written.
                finishListener.onFinish(false, null);
                UploadLog uploadLog = new UploadLog();
                uploadLog.setMessage("上传到阿里云失败");
                uploadLog.addLocalFilePathLog(filePath);
                uploadLog.addTargetPath(targetPath);
                uploadLog.addLog("MD5", fileMd5);
                uploadLog.addLog("md5Base64", fileMd6Base64);
                uploadLog.addLog("filePath异常", finalErrorMessage);
                uploadLog.addFileSize(String.valueOf(FileUtils.getFileSize(new File(filePath))));
                if (clientException != null) {
                    // 本地异常如网络异常等
                    uploadLog.addClientExceptionMessage(clientException.getMessage());
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    uploadLog.addLog("ErrorCode", serviceException.getErrorCode());
                    uploadLog.addLog("RequestId", serviceException.getRequestId());
                    uploadLog.addLog("HostId", serviceException.getHostId());
                    uploadLog.addLog("RawMessage", serviceException.getRawMessage());
                }
                // Joins the client and service details with '------' separators for the toast
                // text.
                StringBuffer sb = new StringBuffer();
                if (clientException != null) {
                    sb.append(clientException.getMessage() + "------");
                }
                if (serviceException != null) {
                    sb.append(serviceException.getErrorCode() + "------")
                            .append(serviceException.getHostId() + "------")
                            .append(serviceException.getHostId() + "------")
                            .append(serviceException.getRawMessage());
                }

                // Shows the concatenated error details to the user on every failed attempt. The SDK
                // calls back on its own thread, so the toast is posted to the main thread.
                CommonGlobal.sInst.mainHandler.post(() -> Toast.makeText(CommonGlobal.sInst.appContext, sb.toString(), Toast.LENGTH_LONG).show());

                // Each failed attempt, including those the helper retries, produces its own log
                // entry.
                CommonGlobal.sInst.alilog.logInThread(uploadLog);

            }
        });

        holdTask(task, key);
    }



}
