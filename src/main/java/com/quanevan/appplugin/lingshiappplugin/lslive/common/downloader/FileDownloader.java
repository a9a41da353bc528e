/*
 * Coordinates asynchronous file downloads for one caller, merging requests for the same URL into a
 * single job kept in mDownloadMap. A public downloadFile checks the URL, builds a DLParameter with
 * its candidate URL lists, and getFileSize runs a header lookup on a pool thread. The lookup
 * result sets the expected size and md5, then starts the private downloadFile, which runs a
 * FileDownloadRunable and then checks, retries or fails the result. Byte counts feed a shared
 * progress total under mLock. When the job map becomes empty, checkAllFinish calls each registered
 * all-finish callback and then drops them.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.LogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thread.AppThreadPool;
import com.quanevan.appplugin.lingshiappplugin.lslive.thread.HighThreadPool;
import com.quanevan.appplugin.lingshiappplugin.lslive.thread.ThreadPool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class FileDownloader {

    /**
     * Header-reported sizes at or above this make getFileSize pick its URL from the query-free
     * list instead of the full list.
     */
    private static final int kMaxFileSizeOfOss = 70000000;
    private static final int kMaxDownloadThreadCount = Runtime.getRuntime()
            .availableProcessors() + 1;

    private static final int kInitTimeout = 10 * 1000;
    private static final int kRetryCount = 3;
    private static final int kTimeoutFactor = 2;
    private static final int kHttpError_Timeout = -1001;
    private static final int kHttpError_Incorrect_URL = -1002;
    private static final int kHttpError_Incorrect_Size = -1011;

    /**
     * Downloads go to the priority pool or the normal pool according to the requested queue; every
     * header lookup uses sGetSizeThreadPool.
     */
    public static ThreadPool sPriorityThreadPool = HighThreadPool.getInstance();
    public static ThreadPool sThreadPool = AppThreadPool.getInstance();
    public static ThreadPool sGetSizeThreadPool = AppThreadPool.getInstance();

    /**
     * Waiting all-finish callbacks; guarded by mLock and cleared right after they are called.
     */
    private ArrayList<iLoadingFinishListener<Object>> mFinishCallbacks = new ArrayList<>();

    private iProgressListener mWholeProgressListener;
    /**
     * Guards the callback list, the success and fail counters and the byte totals;
     * onFinishDownload takes the mDownloadMap lock while holding this one.
     */
    private Object mLock = new Object();
    /**
     * Sum of header sizes of all jobs; it starts at 1, so before any header arrives the total
     * passed to the progress listener is 1 rather than 0.
     */
    private long mTotalBtyes = 1;
    private long mTotalDwonloadBytes = 0;

    private int mDownloadSucess = 0;
    /**
     * Only ever incremented, so after one job fails every later all-finish report from this
     * instance is false.
     */
    private int mDownloadFail = 0;
    private int mTotalDownload = 0;
    /**
     * Active jobs keyed by urlKey; a second request for a key already present joins the existing
     * job instead of starting another.
     */
    private Map<String, DLParameter> mDownloadMap = new HashMap<>();

    private String mEventParam;

    /**
     * @param EventParam 统计事件参数
     */
    public FileDownloader(String EventParam) {
        mEventParam = EventParam;
    }

    /**
     * Deletes each path ending in ".filepart" among those FileUtils.allFilesInDir collects for
     * localDir, and leaves every other file alone.
     */
    public static void delDownloadTempFile(String localDir) {
        HashSet<String> files = new HashSet<>();
        FileUtils.allFilesInDir(files, new File(localDir));
        for (String f : files) {
            if (f.endsWith(".filepart")) {
                FileUtils.delFile(f);
            }
        }
    }

    /**
     * Static header lookup that passes the RemoteFileHeader on success and null on failure, so
     * callers only need a null check.
     */
    public static void getFileSize(final String urlKey,
                                   final iAsyncCallP1Listener<RemoteFileHeader> listener) {
        GetHttpHeaderRunable r = new GetHttpHeaderRunable(urlKey,
                new iLoadingListener<RemoteFileHeader>() {

                    @Override
                    public void onFinish(boolean success, RemoteFileHeader item) {
                        if (success) {
                            listener.onFinish(item);
                        } else {
                            listener.onFinish(null);
                        }
                    }

                    @Override
                    public void onProgress(String urlKey, long pos, long max) {
                    }
                });
        sGetSizeThreadPool.execute(r);
    }

    /**
     * Only advances the index to the next candidate URL; getFileSize wraps it back to 0 once it
     * passes the end of the list.
     */
    private void setOssUrl(DLParameter dlp) {
        dlp.urlDownloadRetryIndex++;
    }

    /**
     * Checks right after registering, so a callback added while no jobs are active fires at once.
     */
    public void addAllFinishCallback(iLoadingFinishListener<Object> callback) {
        if (callback != null) {
            synchronized (mLock) {
                mFinishCallbacks.add(callback);
            }
        }
        checkAllFinish();
    }

    /**
     * Removes the key without clearing the job's callbacks, unlike cancelDownload(String);
     * getFileSize uses it when the local file is current and the callbacks must still be told so.
     */
    public void cancelDownload(DLParameter dlp) {
        synchronized (mDownloadMap) {
            mDownloadMap.remove(dlp.urlKey);
        }
        checkAllFinish();
    }

    /**
     * The map size is read and its lock released before mLock is taken, so the two locks are never
     * held together here.
     */
    public void checkAllFinish() {
        boolean bAll = false;
        synchronized (mDownloadMap) {
            // finish, fail, in quene.
            if (mDownloadMap.size() == 0) {
                bAll = true;
            }
        }
        synchronized (mLock) {
            if (mFinishCallbacks.size() > 0) {
                if (bAll) {
                    for (iLoadingFinishListener<Object> callback : mFinishCallbacks) {
                        // The item argument is always null; callers get only the overall flag.
                        callback.onFinish(mDownloadFail == 0, null);
                    }
                    mFinishCallbacks.clear();
                }
            }
        }
    }

    public void downloadFile(String urlKey, String target, eDownloadQuene quene,
                             iLoadingListener<DownloadedItem> callback) {
        downloadFile(null, urlKey, target, false, quene, callback);
    }

    public void getHttpHeader(String fileUrl, iLoadingFinishListener<RemoteFileHeader> callback) {
        sGetSizeThreadPool.execute(new GetHttpHeaderRunable(fileUrl, callback));
    }

    public boolean isDownloading(String urlKey) {
        synchronized (mDownloadMap) {
            return mDownloadMap.containsKey(urlKey);
        }
    }

    /**
     * Local files written within the last 20 minutes count as current. Example: a file last
     * written 30 minutes ago with a later remote time gives true; a file written 5 minutes ago
     * gives false whatever the remote time; a null or missing path gives true.
     */
    public boolean isFileModified(long modified, String dstPath) {
        if (dstPath != null && FileUtils.isFileExists(dstPath)) {
            File f = new File(dstPath);
            long dstLastModified = f.lastModified();
            long currentTime = new Date().getTime();
            if (currentTime - dstLastModified > 20 * 60 * 1000) {
                if (modified > dstLastModified) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * The map entry is dropped only if it still points to this dlp, so a newer job started under
     * the same key after a cancel stays in place.
     */
    public void onFinishDownload(DLParameter dlp, boolean success) {
        synchronized (mLock) {
            // download finish.
            if (success) {
                mDownloadSucess++;
            } else {
                mDownloadFail++;
            }
            synchronized (mDownloadMap) {
                if (mDownloadMap.get(dlp.urlKey) == dlp) {
                    mDownloadMap.remove(dlp.urlKey);
                }
            }
        }
    }

    /**
     * inc is negative when a retry takes back bytes counted by a failed attempt; the listener gets
     * the running downloaded total against mTotalBtyes.
     */
    public void onUpdateTotalProgress(long inc) {
        synchronized (mLock) {
            mTotalDwonloadBytes += inc;
            if (mWholeProgressListener != null) {
                mWholeProgressListener.onProgress(mTotalDwonloadBytes, mTotalBtyes);
            }
        }
    }

    public void setWholeProgressListener(iProgressListener l) {
        mWholeProgressListener = l;
    }

    public void downloadFile(DownloadWaiter downloadWaiter, String urlKey, String target,
                             eDownloadQuene quene, iLoadingListener<DownloadedItem> callback) {

        downloadFile(downloadWaiter, urlKey, target, false, quene, callback);
    }

    /**
     * Takes the URL at urlDownloadRetryIndex, wrapped to 0 past the end of its list. It uses the
     * query-free list once the known size reaches kMaxFileSizeOfOss, otherwise the full list. On
     * the first call fileSize is whatever DLParameter starts with.
     */
    private void getFileSize(final DLParameter dlp, final boolean checkLastModified,
                             final eDownloadQuene dlQuene) {

        dlp.startTime = CommonGlobal.sInst.serviceDate.getServiceDateToMillis();

        int index = dlp.urlDownloadRetryIndex;

        String strUrl = null;
        if (dlp.fileSize >= kMaxFileSizeOfOss) {
            if (index >= dlp.orginalUrlDownloadList.size()) {
                dlp.urlDownloadRetryIndex = 0;
                index = 0;
            }
            strUrl = dlp.orginalUrlDownloadList.get(index);
        } else {
            if (index >= dlp.urlDownloadList.size()) {
                dlp.urlDownloadRetryIndex = 0;
                index = 0;
            }
            strUrl = dlp.urlDownloadList.get(index);
        }

        sGetSizeThreadPool.execute(new GetHttpHeaderRunable(strUrl,
                new iLoadingFinishListener<RemoteFileHeader>() {
                    @Override
                    public void onFinish(boolean success, RemoteFileHeader item) {
                        if (success) {
                            // These header values are what the download later checks the finished
                            // file against.
                            dlp.fileSize = item.fileSize;
                            dlp.md5_64 = item.md5_64;

                            synchronized (mLock) {
                                // Added once per job whose lookup succeeds; a job whose lookups
                                // all fail adds nothing to the total.
                                mTotalBtyes += item.fileSize;
                            }

                            dlp.dlCallback.onProgress(dlp.urlKey, 0, dlp.fileSize);

                            // skip the download when the local file is up to date
                            if (checkLastModified) {
                                if (!isFileModified(item.lastModified, dlp.target)) {
                                    cancelDownload(dlp);
                                    dlp.dlCallback.onFinish(true, dlp.urlKey, dlp.target, false);
                                    return;
                                }
                            }

                            downloadFile(dlp, dlQuene);
                            return;
                        } else {
                            if (item != null && item.lastException != null)
                                LogUtils.logDownloadFail(dlp.urlKey, dlp.startTime, true, item.lastException, dlp.retryCont);
                        }

                        // A failed lookup moves on to the next candidate URL before trying again.
                        setOssUrl(dlp);

                        // With kRetryCount 3, the checks at counts 0, 1 and 2 pass, so four
                        // lookups run in all. After that the download starts anyway with the
                        // unchanged fileSize and md5, a reset counter and a reset timeout.
                        if (dlp.retryCont++ < kRetryCount) {
                            getFileSize(dlp, checkLastModified, dlQuene);
                        } else {
                            dlp.retryCont = 0;
                            dlp.timeout = kInitTimeout;
                            downloadFile(dlp, dlQuene);
                        }
                    }
                }));
    }

    /**
     * Null or empty keys, null targets and non-HTTP(S) URLs are rejected through the callback with
     * a null item.
     */
    public void downloadFile(final DownloadWaiter downloadWaiter, final String urlKey,
                             final String target, final boolean checkLastModified, final eDownloadQuene dlQuene,
                             final iLoadingListener<DownloadedItem> callback) {
        if (urlKey == null || urlKey.isEmpty() || target == null) {
            callback.onFinish(false, null);
            return;
        }
        if (!urlKey.startsWith("http://") && !urlKey.startsWith("https://")) {
            callback.onFinish(false, null);
            return;
        }

        synchronized (mDownloadMap) {
            DLParameter dlp = mDownloadMap.get(urlKey);
            File folder = new File(target).getParentFile();
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Create new.
            if (dlp == null) {
                // Only new jobs count toward mTotalDownload and notify the waiter.
                mTotalDownload++;
                dlp = new DLParameter();
                if (downloadWaiter != null) {
                    downloadWaiter.startDownloadFile(urlKey);
                }
                dlp.dlCallback = new DLCallbackList(downloadWaiter);
                dlp.dlCallback.append(new DLCallback(callback));
                dlp.target = target;
                dlp.retryCont = 0;
                dlp.timeout = kInitTimeout;
                dlp.urlKey = urlKey;
                dlp.urlDownloadRetryIndex = 0;
                int urlLength = urlKey.length();
                int find = urlKey.indexOf('?');
                if (find > 0 && find < urlLength) {
                    dlp.orgUrl = urlKey.substring(0, find);
                    dlp.urlWithParam = true;
                } else {
                    dlp.urlWithParam = false;
                    dlp.orgUrl = urlKey;
                }

                // URLs with the fixed splash prefix get a single candidate each, so every retry
                // uses the same URL. Other URLs get the lists urlHelper.swapToCDNList builds from
                // the full and the query-free URL.
                if (!urlKey.contains("https://files.cdn.example/downloads/splash/common/splash_")) {
                    dlp.urlDownloadList = CommonGlobal.sInst.urlHelper.swapToCDNList(urlKey);
                    dlp.orginalUrlDownloadList = CommonGlobal.sInst.urlHelper.swapToCDNList(dlp.orgUrl);
                } else {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(urlKey);
                    dlp.urlDownloadList = list;
                    ArrayList<String> listOld = new ArrayList<>();
                    listOld.add(dlp.orgUrl);
                    dlp.orginalUrlDownloadList = listOld;
                }

                mDownloadMap.put(urlKey, dlp);

                // getFileSize only hands the header lookup to sGetSizeThreadPool here.
                getFileSize(dlp, checkLastModified, dlQuene);
            } else {
                // A request for another target joins the running job with a DLCopyCallback at the
                // front of the callback list. The same target appends a DLCallback built with the
                // true flag. In both cases checkLastModified and the queue of this call are
                // ignored.
                if (!target.equals(dlp.target)) {
                    DLCopyCallback copyCb = new DLCopyCallback(target,
                            callback);
                    dlp.dlCallback.insertTop(copyCb);
                } else {
                    DLCallback hisCallback = new DLCallback(callback, true);
                    dlp.dlCallback.append(hisCallback);
                }
            }
        }
    }

    /**
     * Clears the job's callbacks before removing the entry, then fires the all-finish callbacks if
     * no jobs remain.
     */
    public void cancelDownload(String urlKey) {
        synchronized (mDownloadMap) {
            DLParameter dlp = mDownloadMap.get(urlKey);
            if (dlp != null) {
                dlp.dlCallback.clearCallback();
            }
            mDownloadMap.remove(urlKey);
        }
        checkAllFinish();
    }


    public FileDownloader(Context context, String EventParam) {
        mEventParam = EventParam;
    }

    public FileDownloader(Context context, String tag, String EventParam) {
        mEventParam = EventParam;
    }


    /**
     * Each attempt gets its own runnable; a retry calls this method again with the same dlp,
     * carrying over its doubled timeout and advanced URL index.
     */
    private void downloadFile(final DLParameter dlp, final eDownloadQuene dlQuene) {
        dlp.startTime = CommonGlobal.sInst.serviceDate.getServiceDateToMillis();
        FileDownloadRunable r = new FileDownloadRunable(dlp,
                new iDownloadFileListener<Throwable>() {

                    // Bytes reported during this attempt, kept so they can be taken back out of
                    // the total if the attempt's part file is gone.
                    private long mCountedBytes = 0;

                    @Override
                    public void onDownloadByte(long length) {
                        mCountedBytes += length;
                        onUpdateTotalProgress(length);
                    }

                    @Override
                    public void onFinish(boolean success, Throwable error) {
                        boolean bMd5Wrong = false;
                        if (success) {
                            // For URLs with a query, only the length is checked against the header
                            // size; on the last allowed attempt a size mismatch is accepted as
                            // success.
                            if (dlp.urlWithParam) {
                                File newTarget = new File(dlp.target);
                                if (newTarget.length() != dlp.fileSize) {
                                    if (dlp.retryCont < kRetryCount) {
                                        FileUtils.delFile(dlp.target);
                                        success = false;
                                    }
                                }
                            } else if (dlp.md5_64 != null) {
                                try {
                                    String md5_64_now = BinaryUtil.calculateBase64Md5(dlp.target);
                                    bMd5Wrong = !dlp.md5_64.equals(md5_64_now);
                                    if (bMd5Wrong) {
                                        FileUtils.delFile(dlp.target);
                                        success = false;
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    FileUtils.delFile(dlp.target);
                                    success = false;
                                }
                            }
                        }
                        if (success) {
                            onFinishDownload(dlp, true);
                            dlp.dlCallback.onFinish(success, dlp.urlKey, dlp.target,
                                    true);
                            checkAllFinish();

                        } else {
                            if (!bMd5Wrong) {
                                LogUtils.logDownloadFail(dlp.urlKey, dlp.startTime, false, error, dlp.retryCont);
                            } else {
                                LogUtils.logDownloadWrongMd5(dlp.urlKey);
                            }

                            // Each failure moves on to the next candidate URL for the retry.
                            setOssUrl(dlp);
                            // a missing remote file is not retried unless the md5 check failed
                            boolean bRetry = true;
                            if (!bMd5Wrong && error != null) {
                                if (error instanceof FileNotFoundException) {
                                    bRetry = false;
                                }
                            }

                            // Query URLs drop their part file on failure, so the check below finds
                            // it gone and subtracts this attempt's bytes from the total.
                            if (dlp.urlWithParam) {
                                FileUtils.delFile(dlp.tempDlFile);
                            }
                            // Starting from retryCont 0 and timeout 10000, retries run with 20000,
                            // 40000 and 80000. A lookup that needed retries leaves retryCont
                            // raised, which leaves fewer download retries.
                            if (bRetry && dlp.retryCont++ < kRetryCount) {
                                dlp.timeout *= kTimeoutFactor;
                                // Bytes kept in the part file are resumed, not fetched again.
                                if (!new File(dlp.tempDlFile).exists()) {
                                    onUpdateTotalProgress(-mCountedBytes);
                                }
                                mCountedBytes = 0;

                                downloadFile(dlp, dlQuene);
                            } else {
                                // A final failure counts toward mDownloadFail and reports a null
                                // path to the callbacks.
                                onFinishDownload(dlp, false);
                                dlp.dlCallback.onFinish(false, dlp.urlKey, null,
                                        true);
                                checkAllFinish();
                            }
                        }
                    }

                    @Override
                    public void onProgress(long downloadedSize, long totalSize) {
                        dlp.dlCallback.onProgress(dlp.urlKey, downloadedSize,
                                totalSize);
                    }
                });

        // Any queue value other than priority uses sThreadPool.
        if (dlQuene == eDownloadQuene.priority) {
            sPriorityThreadPool.execute(r);
        } else {
            sThreadPool.execute(r);
        }

    }
}
