/*
 * Downloads one URL described by a DLParameter into a temp file named after the target, then
 * renames it to the target on success. run picks a mirror by the retry index and opens the
 * connection directly for one host, or through LSHttpDns otherwise. For HTTPS it installs the
 * platform's default trust manager. It then streams the body, sending a range header when it
 * resumes a part file. Byte counts and progress go to the listener while reading, and each run
 * ends with a single onFinish call. cancel may be called from another thread; it stops the copy
 * loop and skips the rename.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.httpdns.LSHttpDns;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 下载文件 Runable
 */
public class FileDownloadRunable implements Runnable
{
    /**
     * Size threshold in bytes: a fileSize at or above it switches URL selection to the original
     * list.
     */
    private static final int kMaxFileSizeOfOss = 70000000;
    private DLParameter dlParameter;
    private iDownloadFileListener<Throwable> listener;
    private String TAG = "FileDownloadRunable";
    private boolean cancel = false;
    /**
     * Appended to the target to name the in-progress file, which a later run can resume from.
     */
    public static final String kTempFilesuffix = ".filepart";

    public FileDownloadRunable(DLParameter dlParameter, iDownloadFileListener<Throwable> listener)
    {
        this.dlParameter = dlParameter;
        this.listener = listener;
    }

    /**
     * Close errors are only printed, so the remaining closes and the disconnect in finally still
     * run.
     */
    private void safeClose(Closeable closeable)
    {
        if (closeable != null)
        {
            try
            {
                closeable.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * cancel and isCancel share the instance lock, so a flag set on another thread is seen by the
     * download loop.
     */
    public void cancel()
    {
        synchronized (this)
        {
            cancel = true;
        }
    }

    public boolean isCancel()
    {
        synchronized (this)
        {
            return cancel;
        }
    }

    @Override
    public void run()
    {
        dlParameter.tempDlFile = dlParameter.target + kTempFilesuffix;
        File tempFile = new File(dlParameter.tempDlFile);
        // A leftover part file is resumed from its length. When the URL carries parameters it is
        // deleted instead, and the download restarts from byte zero.
        if (tempFile.exists())
        {
            if (dlParameter.urlWithParam)
            {
                tempFile.delete();
                dlParameter.downloadedByte = 0L;
            }
            else
            {
                dlParameter.downloadedByte = tempFile.length();
            }
        }

        URL url;
        HttpURLConnection urlConnection;
        try
        {
            // fileSize may come from an earlier attempt on this same parameter object. With its
            // initial zero, the download list is used.
            int index = dlParameter.urlDownloadRetryIndex;
            //文件大小超过上限时使用原始地址列表，否则使用下载地址列表；索引越界时重置为0
            String downloadUrl;
            if (dlParameter.fileSize >= kMaxFileSizeOfOss)
            {
                if (index >= dlParameter.orginalUrlDownloadList.size())
                {
                    // The stored index is reset as well, so it matches the entry actually used and
                    // later retries count on from the first mirror.
                    dlParameter.urlDownloadRetryIndex = 0;
                    index = 0;
                }
                downloadUrl = dlParameter.orginalUrlDownloadList.get(index);
            }
            else
            {
                if (index >= dlParameter.urlDownloadList.size())
                {
                    dlParameter.urlDownloadRetryIndex = 0;
                    index = 0;
                }
                downloadUrl = dlParameter.urlDownloadList.get(index);
            }

            if (downloadUrl.contains("a1.easemob.com"))//去掉这个域名上httpdns的使用
            {
                url = new URL(downloadUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
            }
            else
            {
                urlConnection = LSHttpDns.updateDns(downloadUrl);
            }
            // url is taken back from the connection, so the log below shows the connection's URL
            // rather than downloadUrl.
            url = urlConnection.getURL();
            if (urlConnection instanceof HttpsURLConnection)
            {
                try
                {
                    //使用系统默认的证书校验
                    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    // A null KeyStore makes the factory use the platform's default trusted
                    // certificates. The first X509TrustManager found is the one handed to
                    // SSLSocketFactoryCompat.
                    tmf.init((KeyStore) null);
                    X509TrustManager xtm = null;
                    for (TrustManager tm : tmf.getTrustManagers())
                    {
                        if (tm instanceof X509TrustManager)
                        {
                            xtm = (X509TrustManager) tm;
                            break;
                        }
                    }
                    if (xtm != null)
                    {
                        ((HttpsURLConnection) urlConnection)
                                .setSSLSocketFactory(new SSLSocketFactoryCompat(xtm));
                    }
                }
                catch (Exception e)
                {
                    // If the factory setup fails, the error is printed and the connection keeps
                    // its default socket factory.
                    e.printStackTrace();
                }
            }
        }
        catch (Throwable e)
        {
            // Any failure while choosing a URL or opening the connection ends the run here and
            // reports the throwable. An empty list is one example: index 0 is reset to 0 and
            // get(0) throws.
            e.printStackTrace();
            listener.onFinish(false, e);
            return;
        }

        Throwable throwable = null;
        InputStream is = null;
        BufferedInputStream bis = null;
        OutputStream fs = null;

        boolean success = false;
        try
        {
            long beginTime = System.currentTimeMillis();
            urlConnection.setConnectTimeout(dlParameter.timeout);
            urlConnection.setReadTimeout(dlParameter.timeout);
            urlConnection.setRequestMethod("GET");
            // With 4096 bytes already on disk, for example, the header is "bytes=4096-".
            if (dlParameter.downloadedByte > 0L)
            {
                urlConnection.setRequestProperty("range",
                        "bytes=" + dlParameter.downloadedByte + "-");
            }
            urlConnection.connect();
            // A server that ignores the range answers with something other than 206 and sends the
            // whole file. The offset is therefore dropped, and the part file is opened without
            // append and overwritten from the start.
            if (dlParameter.downloadedByte > 0L
                    && urlConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL)
            {
                dlParameter.downloadedByte = 0L;
            }
            is = urlConnection.getInputStream();
            bis = new BufferedInputStream(is);
            // Append mode when resuming, so resumed bytes land after the existing part.
            fs = new BufferedOutputStream(new FileOutputStream(tempFile, dlParameter.downloadedByte > 0L), 10240 * 10);

            //文件总大小 = 已下载字节 + 本次返回的内容长度
            dlParameter.fileSize = dlParameter.downloadedByte + urlConnection.getContentLength();

            // 10240-byte read buffer. The fileSize just computed is, for example, 4096 resumed
            // plus 10000 remaining, giving 14096. When the server gives no length,
            // getContentLength returns -1 and fileSize ends up one less than downloadedByte.
            byte data[] = new byte[10240];

            int size_r;
            while ((size_r = bis.read(data)) != -1)
            {
                // Cancel is checked after each read, so the chunk just read is not written and the
                // part file stays on disk for a later resume.
                if (isCancel())
                {
                    break;
                }

                fs.write(data, 0, size_r);
                dlParameter.downloadedByte += size_r;
                // onDownloadByte gets only this chunk's size, while onProgress gets the running
                // total against fileSize.
                listener.onDownloadByte(size_r);
                listener.onProgress(dlParameter.downloadedByte, dlParameter.fileSize);
            }

            long l = System.currentTimeMillis() - beginTime;
            Logger.d("下载链接url: %s \n 文件大小：%d \n 下载文件大小：%d \n下载时长：%d", url, dlParameter.fileSize, dlParameter.downloadedByte, l);

            fs.flush();
            // A cancelled run keeps the part file and finishes with false and a null throwable.
            if (!isCancel())
            {
                // The old target is deleted so the part file can be renamed onto its name.
                FileUtils.delFile(dlParameter.target);
                tempFile.renameTo(new File(dlParameter.target));
                success = true;
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            throwable = e;
        } finally
        {
            // Streams close outermost first, and the connection is disconnected on every path,
            // including failures.
            safeClose(fs);
            safeClose(bis);
            safeClose(is);
            urlConnection.disconnect();
        }

        if (success)
        {
            listener.onFinish(true, null);
        }
        else
        {
            listener.onFinish(false, throwable);
        }
    }
}
