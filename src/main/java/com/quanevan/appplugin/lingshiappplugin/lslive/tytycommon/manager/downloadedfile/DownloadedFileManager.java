/*
 * Keeps a URL-keyed record of downloaded files, backed by DownloadedFileRow database rows, and
 * downloads missing files through a FileDownloader into hashed folders under the file cache root.
 * initManager must run first: it creates the downloaders, registers with the CacheManager and
 * loads rows on a background thread. loadFile calls made before that load ends are queued and
 * replayed afterwards. Lookups, downloads and removals update the map entry, the database row and
 * the CacheManager asset together, under the manager's own monitor. Finish callbacks are routed
 * through SafeLoadingFileListener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.downloadedfile;

import ParamUtils.TextJoiner;
import android.content.Context;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.text.TextUtils;
import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.DownloadedItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.FileDownloader;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.RemoteFileHeader;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.iTimeTracker;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.iTimeTrackerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.CacheManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.iFileCacheListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.fileEncoder.LSFileEncoder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.DownloadedFileRow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.eCacheAssetType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Registered as a cache listener, so CacheManager can ask for its size, clear it, or evict single
 * files by row id.
 */
public class DownloadedFileManager implements iFileCacheListener {

    public String TAG = getClass().getSimpleName();

    private FileDownloader mFileDownloader;
    private FileDownloader mVideoDownloader;

    /**
     * Holds requests made while mFilesMapLoaded is false; the list is drained and cleared inside
     * initFilesMap under the lock.
     */
    private ArrayList<PendingDownloadItem> mPendingDownloads;
    /**
     * Maps each remote URL to its recorded local file. initFilesMap replaces the whole map once,
     * so read it only under the manager's lock.
     */
    private HashMap<String, DownloadedFileItem> mDownLoadFileMap;
    /**
     * Each value is the target path of a download in flight, so a second loadFile for the same URL
     * writes to the same path.
     */
    private HashMap<String, String> mDownloadingFileMap;// 正在下载的文件.

    private Context mContext;
    private CacheManager mCacheManager;

    private Thread mInitFileThread;
    private boolean mFilesMapLoaded;

    public DownloadedFileManager() {
        mDownLoadFileMap = new HashMap<>();
        mDownloadingFileMap = new HashMap<>();
        mPendingDownloads = new ArrayList<>();
    }

    /**
     * Must be called before any load, because mFileDownloader and mCacheManager stay null until
     * then. Database loading runs off the calling thread, so early loadFile calls are only queued.
     */
    public void initManager(Context ctx, CacheManager mgr) {

        mContext = ctx;
        mFileDownloader = new FileDownloader(mContext, "downloadfile");
        mVideoDownloader = new FileDownloader(mContext, "video");

        mCacheManager = mgr;
        mCacheManager.addCacheListener(this);

        mInitFileThread = new Thread(new Runnable() {
            @Override
            public void run() {
                initFilesMap();
            }
        });
        mInitFileThread.start();
    }

    /**
     * Reads all rows outside the lock, then swaps in a fresh map. putAll copies entries added at
     * runtime over the database ones, so for a URL present in both the in-memory item wins.
     */
    public void initFilesMap() {

        List<DownloadedFileRow> fileRows = DownloadedFileRow.getAll();
        HashMap<String, DownloadedFileItem> downLoadFileMap = new HashMap<>();
        if (fileRows != null) {
            for (DownloadedFileRow row : fileRows) {
                downLoadFileMap.put(row.file_url, new DownloadedFileItem(row.id(), row.file_local, row.file_encrypt_version != 0));
            }
        }

        synchronized (DownloadedFileManager.this) {
            downLoadFileMap.putAll(mDownLoadFileMap);
            mDownLoadFileMap = downLoadFileMap;
            mFilesMapLoaded = true;
            // Replays loadFile calls queued before the map was loaded. Each stored listener is already
            // wrapped and serves as both progress and finish callback. No target path was kept, so
            // replays use the default location.
            for (PendingDownloadItem itm : mPendingDownloads) {
                loadFile(itm.fileUrl, itm.checkModify, itm.finishInMain, itm.dlQuene, itm.timeTrackerCreator, itm.listener, itm.listener);
            }
            mPendingDownloads.clear();
        }
    }

    /**
     * True only if a record exists and its file is still on disk; getLocalFileResult has already
     * dropped the record if the file had vanished.
     */
    public boolean isFileDownloaded(String fileUrl) {

        LoadFileResult ret = getLocalFileResult(fileUrl);
        if (ret != null) {
            return FileUtils.isFileExists(ret.targetFile);
        }
        return false;
    }

    /**
     * Returns false both for unencrypted files and for URLs with no valid local copy.
     */
    public boolean isFileEncrypt(String fileUrl) {
        LoadFileResult ret = getLocalFileResult(fileUrl);
        if (ret != null) {
            return ret.isEncrypted;
        } else {
            return false;
        }
    }

    /**
     * Marks the asset as used without checking the file on disk, unlike getLocalFileResult.
     */
    public void useDownloadFile(String fileUrl) {

        synchronized (this) {
            DownloadedFileItem item = mDownLoadFileMap.get(fileUrl);
            if (item != null) {
                mCacheManager.useAsset(eCacheAssetType.File, item.id);
            }
        }
    }

    public String getLocalFilePath(String fileUrl) {

        LoadFileResult fileResult = getLocalFileResult(fileUrl);
        if (fileResult != null) {
            return fileResult.targetFile;
        } else {
            return null;
        }
    }

    /**
     * Returns null for an empty URL, an unknown URL, or a record whose file no longer exists.
     */
    public LoadFileResult getLocalFileResult(String fileUrl) {
        if (TextUtils.isEmpty(fileUrl))
            return null;

        DownloadedFileItem item = null;
        synchronized (DownloadedFileManager.this) {
            if (mDownLoadFileMap == null) {
                return null;
            } else {
                item = mDownLoadFileMap.get(fileUrl);
            }
        }

        if (item != null) {
            if (item.isFileExist()) {
                // Each successful lookup counts as a use of the asset in CacheManager.
                mCacheManager.useAsset(getCacheType(), item.id);
                return new LoadFileResult(item.file_local, item.isEncrypted);
            } else {

                // A missing file means the record is stale: the map entry, the database row and
                // the cache asset are all removed, so the next loadFile downloads the file again.
                synchronized (DownloadedFileManager.this) {
                    mDownLoadFileMap.remove(fileUrl);
                }

                DownloadedFileRow.deleteById(item.id);
                mCacheManager.removeAsset(getCacheType(), item.id);
            }
        }
        return null;
    }

    /**
     * Deletes the local file, its row, its cache asset and its map entry; an unknown URL does
     * nothing.
     */
    public void removeFile(String fileUrl) {

        synchronized (this) {
            DownloadedFileItem item = mDownLoadFileMap.get(fileUrl);
            if (item != null) {
                FileUtils.delFile(item.file_local);
                DownloadedFileRow.deleteById(item.id);
                mCacheManager.removeAsset(getCacheType(), item.id);
                mDownLoadFileMap.remove(fileUrl);
            }
        }
    }

    /**
     * Downloads to a random UUID name plus the URL's extension in the temp folder. Nothing is
     * recorded in the map or the database, and the result is always reported as unencrypted.
     * finishListener runs on whatever thread the downloader calls back on.
     */
    public void loadFileToTemp(String fileUrl, eDownloadQuene downloadQuene, final iGroupProgressListener progressListener, final iLoadingFinishListener<LoadFileResult> finishListener) {

        final String url = fileUrl;
        String targetFilePath = Global.var.tempFolder + UUID.randomUUID().toString() + FileUtils.getExtensionName(fileUrl);

        mFileDownloader.downloadFile(fileUrl, targetFilePath, downloadQuene, new iLoadingListener<DownloadedItem>() {
            @Override
            public void onProgress(String loadingUrl, long curIndex, long curTotal) {
                if (progressListener != null) {
                    progressListener.onProgress(url, curIndex, curTotal);
                }
            }

            @Override
            public void onFinish(boolean isSuccess, DownloadedItem resp) {
                finishListener.onFinish(isSuccess, new LoadFileResult(resp != null ? resp.targetFile : null, false));
            }
        });
    }

    /**
     * Gets the file through the cache (no modification check, finish on the callback thread) and
     * then writes a plain copy at targetFilePath, decrypting it if the cached copy is encrypted.
     * The return value is loadFile's, which is true only when a cached copy already existed.
     */
    public boolean loadFileToLocal(String tempFileUrl, String targetFilePath, iLoadingFinishListener<String> loadFinishListener) {
        final String localPath = targetFilePath;
        final iLoadingFinishListener<String> finishListener = loadFinishListener;

        return loadFile(tempFileUrl, false, false, eDownloadQuene.priority, null, null, new iLoadingFinishListener<LoadFileResult>() {
            @Override
            public void onFinish(boolean isSuccess, LoadFileResult resp) {
                boolean ret = isSuccess;
                // resp is read only when isSuccess is true, because a failed download reports a
                // null result. A cached path equal to localPath falls to the else branch and is
                // reported as false.
                if (ret && resp.targetFile != null && !resp.targetFile.equals(localPath)) {
                    if (resp.isEncrypted) {
                        byte[] contents = LSFileEncoder.decryptToBytes(resp.targetFile);
                        FileUtils.createFile(localPath, contents);
                    } else {
                        try {
                            FileUtils.copyFile(resp.targetFile, localPath);
                        } catch (IOException e) {
                            e.printStackTrace();
                            ret = false;
                        }
                    }
                } else {
                    ret = false;
                }

                finishListener.onFinish(ret, localPath);
            }
        });
    }

    /**
     * Defaults: no modification check, finish delivered on the main thread, default target path.
     */
    public boolean loadFile(String fileUrl, eDownloadQuene downloadQuene, iTimeTrackerCreator timeTrackerCreator, iGroupProgressListener progressListener, iLoadingFinishListener<LoadFileResult> finishListener) {
        return loadFile(fileUrl, false, true, downloadQuene, timeTrackerCreator, progressListener, finishListener);
    }

    public boolean loadFileInTarget(String fileUrl, boolean checkModify, String targetFilePath, eDownloadQuene downloadQuene, iTimeTrackerCreator timeTrackerCreator, iGroupProgressListener progressListener, iLoadingFinishListener<LoadFileResult> finishListener) {
        return loadFile(fileUrl, checkModify, true, downloadQuene, targetFilePath, timeTrackerCreator, progressListener, finishListener);
    }

    public boolean loadFile(String fileUrl, boolean checkModify, eDownloadQuene downloadQuene, iTimeTrackerCreator timeTrackerCreator, iGroupProgressListener progressListener, iLoadingFinishListener<LoadFileResult> finishListener) {
        return loadFile(fileUrl, checkModify, true, downloadQuene, timeTrackerCreator, progressListener, finishListener);
    }

    /**
     * Only moves targetFilePath into the position the full overload expects.
     */
    public boolean loadFile(String fileUrl, boolean checkModify, boolean finishInMainThread, eDownloadQuene downloadQuene, iTimeTrackerCreator timeTrackerCreator, iGroupProgressListener progressListener, iLoadingFinishListener<LoadFileResult> finishListener, String targetFilePath) {
        return loadFile(fileUrl, checkModify, finishInMainThread, downloadQuene, targetFilePath, timeTrackerCreator, progressListener, finishListener);
    }

    public boolean loadFile(String fileUrl, boolean checkModify, boolean finishInMainThread, eDownloadQuene downloadQuene, iTimeTrackerCreator timeTrackerCreator, iGroupProgressListener progressListener, iLoadingFinishListener<LoadFileResult> finishListener) {
        return loadFile(fileUrl, checkModify, finishInMainThread, downloadQuene, null, timeTrackerCreator, progressListener, finishListener);
    }

    /**
     * Returns false when the request was queued or no valid local copy existed. Returns true when
     * a copy existed, even if checkModify then starts a download to refresh it. Without
     * checkModify, a valid copy is reported at once and no download starts.
     */
    public boolean loadFile(String fileUrl, boolean checkModify, boolean finishInMainThread, eDownloadQuene downloadQuene, String targetFilePath, iTimeTrackerCreator timeTrackerCreator, iGroupProgressListener progressListener, iLoadingFinishListener<LoadFileResult> finishListener) {

        final SafeLoadingFileListener listener = new SafeLoadingFileListener(finishInMainThread, progressListener, finishListener);

        synchronized (DownloadedFileManager.this) {
            if (!mFilesMapLoaded) {
                PendingDownloadItem pendingItem = new PendingDownloadItem(fileUrl, checkModify, finishInMainThread, downloadQuene, timeTrackerCreator, listener);
                mPendingDownloads.add(pendingItem);
                return false;
            }
        }

        final LoadFileResult fileResult = getLocalFileResult(fileUrl);
        if (!checkModify) {
            if (fileResult != null) {
                listener.onFinish(true, fileResult);
                return true;
            }
        }

        String targetPath = null;
        final String url = fileUrl;
        synchronized (DownloadedFileManager.this) {
            // A URL that is already downloading reuses the in-flight path. Otherwise, refreshing a
            // cached copy overwrites its own file, a caller-given path is deleted first, and a new
            // download gets a fresh default path.
            if (mDownloadingFileMap.containsKey(url)) {
                targetPath = mDownloadingFileMap.get(url);
            } else {
                if (fileResult == null) {
                    if (!TextUtils.isEmpty(targetFilePath)) {
                        FileUtils.delFile(targetFilePath);
                        targetPath = targetFilePath;
                    } else {
                        targetPath = getDefaultTargetPath(url);
                    }
                } else {
                    targetPath = fileResult.targetFile;
                }

                mDownloadingFileMap.put(fileUrl, targetPath);
            }
        }

        // The tracker brackets only the network download: it starts before downloadFile and is
        // finished first in the callback.
        final iTimeTracker timeTracker = timeTrackerCreator != null ? timeTrackerCreator.newTracker(fileUrl) : null;
        if (timeTracker != null) {
            timeTracker.start();
        }

        mFileDownloader.downloadFile(null, fileUrl, targetPath, checkModify, downloadQuene, new iLoadingListener<DownloadedItem>() {
            @Override
            public void onProgress(String loadingUrl, long curIndex, long curTotal) {
                listener.onProgress(loadingUrl, curIndex, curTotal);
            }

            @Override
            public void onFinish(boolean isSuccess, DownloadedItem resp) {
                if (timeTracker != null) {
                    timeTracker.finish();
                }

                // An unchanged remote file (isNewFile false) keeps the cached copy's encryption
                // flag. Any freshly written file is recorded as unencrypted.
                boolean isEncrypted = false;
                if (isSuccess) {
                    if (resp != null && !resp.isNewFile) {
                        if (fileResult != null) {
                            isEncrypted = fileResult.isEncrypted;
                        }
                    }
                }

                if (isSuccess && resp != null) {
                    synchronized (DownloadedFileManager.this) {

                        try {
                            // The previous row and cache asset are dropped before the new row is
                            // saved, so the URL ends up with one current row. The new row id
                            // becomes the CacheManager asset id.
                            DownloadedFileItem oldItem = mDownLoadFileMap.get(url);
                            if (oldItem != null) {
                                DownloadedFileRow.deleteById(oldItem.id);
                                mCacheManager.removeAsset(getCacheType(), oldItem.id);
                            }
                            DownloadedFileRow row = new DownloadedFileRow(url, resp.targetFile, isEncrypted);
                            String id = String.valueOf(row.saveToDB());
                            mDownLoadFileMap.put(url, new DownloadedFileItem(id, resp.targetFile, isEncrypted));
                            mDownloadingFileMap.remove(url);
                            mCacheManager.assertDownloaded(getCacheType(), id, resp.targetFile);
                        } catch (SQLiteReadOnlyDatabaseException e) {
                            Log.e("Database", "数据库只读错误", e);
                        }
                    }
                    listener.onFinish(isSuccess, new LoadFileResult(resp.targetFile, isEncrypted));
                } else {
                    listener.onFinish(false, null);
                }
            }
        });

        return fileResult != null;
    }

    // 外部下载好的文件.
    public String addDownloadFileExternal(String fileUrl, String localPath, boolean isEncrypted) {
        // Copies an externally obtained file into the cache and leaves localPath in place. A null
        // URL, a missing source or a failed copy returns null. Any file previously recorded for
        // the URL is deleted and its map entry replaced.
        if (fileUrl != null && FileUtils.isFileExists(localPath)) {
            String targetPath = getDefaultTargetPath(fileUrl);
            if (TextJoiner.exists(targetPath)) {
                return targetPath;
            }
            try {
                FileUtils.copyFile(localPath, targetPath);
                String id = new DownloadedFileRow(fileUrl, targetPath, isEncrypted).saveToDB() + "";

                synchronized (this) {

                    DownloadedFileItem fileItem = mDownLoadFileMap.get(fileUrl);
                    if (fileItem != null) {
                        FileUtils.delFile(fileItem.file_local);
                    }
                    mDownLoadFileMap.put(fileUrl, new DownloadedFileItem(id, targetPath, isEncrypted));
                }
                mCacheManager.assertDownloaded(getCacheType(), id, targetPath);
                return targetPath;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Like addDownloadFileExternal, but moves the file with renameFile instead of copying, so on
     * success localPath no longer exists. A failed rename records nothing and returns null.
     */
    public String addDownloadedFile(String fileUrl, String localPath, boolean isEncrypted) {
        if (fileUrl != null && FileUtils.isFileExists(localPath)) {
            String targetPath = getDefaultTargetPath(fileUrl);
            boolean rename = renameFile(localPath, targetPath);

            if (rename) {
                String id = new DownloadedFileRow(fileUrl, targetPath, isEncrypted).saveToDB() + "";

                synchronized (this) {
                    DownloadedFileItem fileItem = mDownLoadFileMap.get(fileUrl);
                    if (fileItem != null) {
                        FileUtils.delFile(fileItem.file_local);
                    }
                    mDownLoadFileMap.put(fileUrl, new DownloadedFileItem(id, targetPath, isEncrypted));
                }
                mCacheManager.assertDownloaded(getCacheType(), id, targetPath);
                return targetPath;
            }
        }
        return null;
    }

    /**
     * Deletes an existing destination first so it does not block the move. The result is
     * File.renameTo's, which can be false, for example across file systems.
     */
    public boolean renameFile(String fromFilePath, String toFilePath) {
        File fromFile = new File(fromFilePath);
        File toFile = new File(toFilePath);

        if (toFile.exists()) {
            toFile.delete();
        }
        return fromFile.renameTo(toFile);
    }

    public void getHttpHeader(String url, iLoadingFinishListener<RemoteFileHeader> listener) {
        mFileDownloader.getHttpHeader(url, listener);
    }

    /**
     * Spreads files over subfolders named by url.hashCode() % 1024. Java's remainder keeps the
     * hash's sign, so names run from -1023 to 1023; for example, a hash of -2050 gives folder -2.
     * Every call yields a new UUID file name, so two calls for one URL give different paths. A
     * null URL gives an empty string.
     */
    private String getDefaultTargetPath(String url) {

        if (url != null) {
            String targetFileRoot = Global.var.fileCacheRoot + String.format("%d", (url.hashCode() % 1024));
            FileUtils.createFileDir(targetFileRoot);
            String filename = UUID.randomUUID().toString();
            return targetFileRoot + File.separator + filename + FileUtils.getExtensionName(url);
        }

        return "";
    }

    @Override
    public eCacheAssetType getCacheType() {
        return eCacheAssetType.File;
    }

    @Override
    public long totalCacheSize() {

        synchronized (this) {
            File folder = new File(Global.var.fileCacheRoot);
            return FileUtils.getFileSize(folder);
        }
    }

    @Override
    public void clearCache() {
        synchronized (this) {
            DownloadedFileRow.deleteAll();
            mPendingDownloads.clear();
            synchronized (this) {
                mDownLoadFileMap.clear();
            }

            File folder = new File(Global.var.fileCacheRoot);
            FileUtils.delFile(folder, true);
        }
    }

    @Override
    public void onCacheRemove(eCacheAssetType eAssetType, String assetId) {
        if (eAssetType == eCacheAssetType.File) {
            DownloadedFileRow row = DownloadedFileRow.queryById(assetId);
            if (row != null) {
                FileUtils.delFile(row.file_local);
                synchronized (this) {
                    mDownLoadFileMap.remove(row.file_url);
                }
                DownloadedFileRow.deleteById(assetId);
            }
        }
    }

    /**
     * Wraps caller listeners so their exceptions are printed instead of reaching the downloader,
     * and can move the finish callback to the main thread. Progress is always delivered on the
     * calling thread.
     */
    public static class SafeLoadingFileListener implements iLoadingListener<LoadFileResult> {
        private iGroupProgressListener mProgressListener;
        private iLoadingFinishListener<LoadFileResult> mFinishListener;
        private boolean mFinishInMain;

        public SafeLoadingFileListener() {
            mFinishInMain = false;
        }

        public SafeLoadingFileListener(boolean finishInMain, iGroupProgressListener progressListener, iLoadingFinishListener<LoadFileResult> finishListener) {
            mProgressListener = progressListener;
            mFinishListener = finishListener;
            mFinishInMain = finishInMain;
        }

        @Override
        public void onProgress(String url, long receivedBytes, long totalBytes) {
            if (mProgressListener != null) {
                try {
                    mProgressListener.onProgress(url, receivedBytes, totalBytes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFinish(final boolean sucess, final LoadFileResult resp) {

            if (mFinishListener != null) {
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mFinishListener.onFinish(sucess, resp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                // Posts to the main-thread handler only when not already on it, so a caller on the
                // main thread gets the callback synchronously.
                if (mFinishInMain) {
                    if (!KidsUtils.isMainThread()) {
                        Global.var.mainthreadHandler.post(run);
                    } else {
                        run.run();
                    }
                } else {
                    run.run();
                }
            }
        }
    }
}
