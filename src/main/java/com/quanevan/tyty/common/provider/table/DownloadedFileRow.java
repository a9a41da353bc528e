/*
 * Records which remote file was saved to which local path and whether the encrypted form was used.
 * Static helpers list, find, save and delete rows of AppContext.tables.downloadedFiles, addressing
 * single rows by their _ID.
 */
package com.quanevan.tyty.common.provider.table;

import android.database.Cursor;
import android.provider.BaseColumns;

import com.quanevan.common.db.common.RowMapper;
import com.quanevan.common.db.common.TableRowBase;
import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;

import dbaccess.TableAccess;

public class DownloadedFileRow extends TableRowBase {

    public String file_url;

    public String file_local;

    public int file_encrypt_version;

    /**
     * Set only by the cursor constructor, from the row's _ID. Rows built from a URL keep it null.
     */
    private String mID;

    /**
     * The boolean is stored as 1 for true and 0 for false.
     */
    public DownloadedFileRow(String url, String local, boolean encyptVersion) {
        file_url = url;
        file_local = local;
        file_encrypt_version = (encyptVersion ? 1 : 0);
    }

    public static void deleteAll() {
        getTable().deleteWhere(null, null);
    }

    public static void deleteById(String id) {
        String where = BaseColumns._ID + " = ?";
        String[] whereArgs = new String[]{id};
        getTable().deleteWhere(where, whereArgs);
    }

    /**
     * Returns null if the cursor is null and an empty list if the table is empty. The cursor is
     * closed in finally.
     */
    public static ArrayList<DownloadedFileRow> getAll() {
        Cursor cursor = getTable().queryWhere(null, null, null, null);
        if (null == cursor)
            return null;

        try {
            ArrayList<DownloadedFileRow> list = new ArrayList<>();
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                DownloadedFileRow row = new DownloadedFileRow(cursor);
                list.add(row);
                cursor.moveToNext();
            }

            return list;
        } finally {
            cursor.close();
        }
    }

    public String id() {
        return mID;
    }

    private static TableAccess getTable() {
        return AppContext.tables.downloadedFiles;
    }

    public long saveToDB() {
        return getTable().save(this);
    }

    /**
     * id is the decimal text of _ID, as returned by id(). Returns null when no row has it, and the
     * cursor is closed on both paths.
     */
    public static DownloadedFileRow queryById(String id) {

        String where = BaseColumns._ID + " = ?";
        String[] whereArgs = new String[]{id};
        Cursor cursor = getTable().queryWhere(null, where, whereArgs, null);
        if (null == cursor)
            return null;

        cursor.moveToFirst();

        if (!cursor.isAfterLast()) {
            DownloadedFileRow row = new DownloadedFileRow(cursor);
            cursor.close();
            return row;
        }

        cursor.close();
        return null;
    }

    public DownloadedFileRow(Cursor cursor) {
        RowMapper.readCursor(this, cursor);
        mID = String.valueOf(this.getIDInCuror(cursor));
    }
}
