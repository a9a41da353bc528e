/*
 * Looks up a remote file's size and last-modified time and hands the result to a loading-finish
 * listener as a RemoteFileHeader. run sends URLs under four fixed base paths to the aliOss
 * client's getOssHeader, with the base path stripped to form the object key. Every other URL gets
 * an HTTP HEAD request, and a null URL fails with a null item. When an exception causes the
 * failure, it is stored in lastException.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.Utils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2BListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.httpdns.LSHttpDns;

import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * name: GetHttpHeaderRunable <br>
 * 获取网络文件头信息， 主要获取大小 <br>
 */
public class GetHttpHeaderRunable implements Runnable {

    public static final String RES_BASE_HOST = "files.cdn.example";

    public static final String RES_BASE_PATH = "http://" + RES_BASE_HOST + "/";
    public static final String RES_BASE_PATH_S = "https://" + RES_BASE_HOST + "/";

    public static final String ALI_BASE_PATH = "http://media.storage.example/";
    public static final String ALI_BASE_PATH_S = "https://media.storage.example/";

    private String mFileUrl;
    private iLoadingFinishListener<RemoteFileHeader> listener;

    public GetHttpHeaderRunable(String FileUrl,
                                iLoadingFinishListener<RemoteFileHeader> newListener) {
        listener = newListener;
        mFileUrl = FileUrl;
    }


    /**
     * Installs a fresh SSLContext with the default key and trust managers as the process-wide
     * default HTTPS socket factory, which HttpsURLConnection objects created after the call pick
     * up.
     */
    private static void HttpsCertHandler(String urlString) throws KeyManagementException, NoSuchAlgorithmException {
        if (urlString.startsWith("https")) {
            // Use the platform's default certificate validation.
            final SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, null, new java.security.SecureRandom());

            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        }
    }

    private void getHeadFromAliYun(String bucketName, String objectKey) {
        CommonGlobal.sInst.aliOss.getOssHeader(bucketName, objectKey, new iAsyncCallP2BListener<RemoteFileHeader>() {
            @Override
            public void onFinish(boolean success, RemoteFileHeader item) {
                listener.onFinish(success, item);
            }
        });
    }

    /**
     * If building the connection fails, that is reported before any request is sent; a response
     * outside 2xx is reported with no exception attached.
     */
    private void getHeadFromHttp(String FileUrl) {
        RemoteFileHeader item = new RemoteFileHeader();
        HttpURLConnection conn = null;
        try {
            String urlString = Utils.formatUrl(FileUrl);
            conn = LSHttpDns.updateDns(urlString);
            conn.setUseCaches(false);
            if (conn instanceof HttpsURLConnection) {
                HttpsCertHandler(FileUrl);
            }
        } catch (Exception t) {
            t.printStackTrace();
            item.lastException = t;
            listener.onFinish(false, item);
            return;
        }
        try {
            // One-second connect and read limits keep the lookup short; FileDownloader retries
            // failed lookups itself.
            conn.setConnectTimeout(1000);
            conn.setReadTimeout(1000);
            // Must come before getResponseCode, which sends the request.
            conn.setRequestMethod("HEAD");

            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                listener.onFinish(false, item);
                return;
            }

            // getContentLength gives -1 for an unknown or too-large length, and together with the
            // check below a 0-byte file is also reported as 1.
            item.fileSize = conn.getContentLength();
            if (item.fileSize <= 0) {
                // an unknown length is reported as 1.
                item.fileSize = 1;
            }

            // getLastModified gives 0 when the header is absent, which
            // FileDownloader.isFileModified never treats as newer than an existing local file.
            item.lastModified = conn.getLastModified();
            listener.onFinish(true, item);
        } catch (Throwable e) {
            e.printStackTrace();
            item.lastException = e;
            listener.onFinish(false, item);

        } finally {
            // conn is never null here, because a failed setup returns before this try.
            conn.disconnect();
        }
    }

    @Override
    public void run() {
        if (mFileUrl != null) {
            if (mFileUrl.startsWith(GetHttpHeaderRunable.RES_BASE_PATH)) {
                // Each recognised base path is stripped to form the object key, and all four use
                // the same bucket name.
                getHeadFromAliYun("files.cdn.example", mFileUrl.substring(GetHttpHeaderRunable.RES_BASE_PATH.length()));
            } else if (mFileUrl.startsWith(GetHttpHeaderRunable.RES_BASE_PATH_S)) {
                getHeadFromAliYun("files.cdn.example", mFileUrl.substring(GetHttpHeaderRunable.RES_BASE_PATH_S.length()));
            } else if (mFileUrl.startsWith(GetHttpHeaderRunable.ALI_BASE_PATH)) {
                getHeadFromAliYun("files.cdn.example", mFileUrl.substring(GetHttpHeaderRunable.ALI_BASE_PATH.length()));
            } else if (mFileUrl.startsWith(GetHttpHeaderRunable.ALI_BASE_PATH_S)) {
                getHeadFromAliYun("files.cdn.example", mFileUrl.substring(GetHttpHeaderRunable.ALI_BASE_PATH_S.length()));
            } else {
                getHeadFromHttp(mFileUrl);
            }
        } else {
            listener.onFinish(false, null);
        }
    }
}
