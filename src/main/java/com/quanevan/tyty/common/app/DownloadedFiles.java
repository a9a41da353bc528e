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
}
