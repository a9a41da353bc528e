package com.quanevan.tyty.common.app;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.common.db.common.Selection;
import com.quanevan.tyty.common.provider.table.DownloadedFileRow;
import com.quanevan.tyty.common.provider.table.DownloadedFileTable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import callback.UploadCallback;
import download.DownloadResult;
import download.ProgressListener;

/**
 * Where downloaded files are: the local copy the download table records for a remote address,
 * while that copy is still on disk.
 */
public class DownloadedFiles {

    /** The local copy of the file at url; null when there is none (or it has gone). */
    public String getLocalPath(String url) {
        if (TextUtils.isEmpty(url) || AppContext.tables == null) return null;
        try (Cursor c = AppContext.tables.downloadedFiles.query(new String[]{DownloadedFileTable.COL_FILE_LOCAL},
                new Selection().put(DownloadedFileTable.COL_FILE_URL, url), null)) {
            if (c != null && c.moveToFirst()) {
                String local = c.getString(0);
                if (!TextUtils.isEmpty(local) && new File(local).exists()) return local;
            }
        }
        return null;
    }

    /** The local copy of the file at url when there is one, else the url itself. */
    public String resolve(String url) {
        String local = getLocalPath(url);
        return local != null ? local : url;
    }

    public String getCachedPath(String url) {
        return getLocalPath(url);
    }

    /** Whether the file at url has a local copy on disk. */
    public boolean isDownloaded(String url) {
        return getLocalPath(url) != null;
    }

    public boolean exists(String url) {
        return isDownloaded(url);
    }

    public boolean isCached(String url) {
        return isDownloaded(url);
    }

    /** The local copy of the file at url; null when there is none. */
    public File getLocalFile(String url) {
        String local = getLocalPath(url);
        return local != null ? new File(local) : null;
    }

    public File findItem(String url) {
        return getLocalFile(url);
    }

    public void remove(String url) {
        delete(url);
    }

    /** Removes the local copy of the file at url and its record, so it is downloaded again. */
    public void delete(String url) {
        String local = getLocalPath(url);
        if (local != null) {
            //noinspection ResultOfMethodCallIgnored
            new File(local).delete();
        }
        if (!TextUtils.isEmpty(url) && AppContext.tables != null) {
            AppContext.tables.downloadedFiles.delete(new Selection().put(DownloadedFileTable.COL_FILE_URL, url));
        }
    }

    /**
     * Fetches the file at url into the download folder unless a local copy is already recorded,
     * records the copy, and reports it on the main thread (with a null path on failure). The
     * queue and the session only say who asked; every download runs at once on the app's pool.
     */
    public void download(String url, eDownloadQuene queue, Object session, ProgressListener progressListener,
                         UploadCallback<DownloadResult> callback) {
        String local = getLocalPath(url);
        if (local != null || TextUtils.isEmpty(url)) {
            boolean ok = local != null;
            AppContext.app.mainHandler.post(() -> callback.onResult(ok, new DownloadResult(url, local)));
            return;
        }
        AppContext.app.threadPool.execute(() -> {
            String path = fetch(url, progressListener);
            AppContext.app.mainHandler.post(() -> callback.onResult(path != null, new DownloadResult(url, path)));
        });
    }

    public void download(String url, eDownloadQuene queue, ProgressListener progressListener,
                         UploadCallback<DownloadResult> callback) {
        download(url, queue, null, progressListener, callback);
    }

    /** As download, but with checkModify set the local copy is dropped first, so the file is fetched anew. */
    public void download(String url, boolean checkModify, eDownloadQuene queue, Object session,
                         ProgressListener progressListener, UploadCallback<DownloadResult> callback) {
        if (checkModify) {
            delete(url);
        }
        download(url, queue, session, progressListener, callback);
    }

    /**
     * Makes the recording at localPath the local copy of url, where a download of url would have
     * put it: moved there, or copied when keepSource is set. Returns the path the recording now
     * has (localPath itself when it could not be placed).
     */
    public String moveRecord(String url, String localPath, boolean keepSource) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(localPath) || !new File(localPath).exists()) {
            return localPath;
        }
        File target = targetFile(url);
        //noinspection ResultOfMethodCallIgnored
        target.getParentFile().mkdirs();
        boolean placed = !keepSource && new File(localPath).renameTo(target);
        if (!placed && !a5.FileUtils.copy(localPath, target.getPath(), true)) {
            return localPath;
        }
        if (!keepSource && !placed) {
            //noinspection ResultOfMethodCallIgnored
            new File(localPath).delete();
        }
        record(url, target.getPath());
        return target.getPath();
    }

    private String fetch(String url, ProgressListener progressListener) {
        File target = targetFile(url);
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            //noinspection ResultOfMethodCallIgnored
            target.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            long total = connection.getContentLength();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (progressListener != null) {
                        progressListener.onProgress(url, done, total);
                    }
                }
            }
            if (!part.renameTo(target)) {
                return null;
            }
            record(url, target.getPath());
            return target.getPath();
        } catch (Exception e) {
            //noinspection ResultOfMethodCallIgnored
            part.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void record(String url, String local) {
        if (AppContext.tables != null) {
            String old = getLocalPath(url);
            if (old != null && !old.equals(local)) {
                //noinspection ResultOfMethodCallIgnored
                new File(old).delete();
            }
            AppContext.tables.downloadedFiles.delete(new Selection().put(DownloadedFileTable.COL_FILE_URL, url));
            new DownloadedFileRow(url, local, false).saveToDB();
        }
    }

    /** The download folder's file for url: named by the address's hash, keeping its extension. */
    private File targetFile(String url) {
        String dir = !TextUtils.isEmpty(AppContext.app.downloadDir) ? AppContext.app.downloadDir
                : new File(AppContext.context.getCacheDir(), "download").getPath();
        String name = Uri.parse(url).getLastPathSegment();
        int dot = name != null ? name.lastIndexOf('.') : -1;
        String ext = dot >= 0 ? name.substring(dot) : "";
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length() + ext);
    }
}
