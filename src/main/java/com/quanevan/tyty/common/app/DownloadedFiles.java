package com.quanevan.tyty.common.app;

import android.database.Cursor;
import android.text.TextUtils;

import com.quanevan.common.db.common.Selection;
import com.quanevan.tyty.common.provider.table.DownloadedFileTable;

import java.io.File;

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
}
