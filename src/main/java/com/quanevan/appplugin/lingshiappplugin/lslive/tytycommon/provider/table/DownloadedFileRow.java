/*
 * Wraps one downloaded-file record holding its URL, local path and encryption version. Static
 * helpers save, delete, find and list records through Global.db.downloadedFileTable. getTable
 * returns null while Global.db is unset, and every helper checks that first: saveToDB then returns
 * -1, queryById and getAll return null, and the deletes do nothing. Rows read from a cursor carry
 * their _id; rows built from values do not.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.database.Cursor;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.TableRowBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteOpertator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.KidsDB;

import java.util.ArrayList;

/**
 * 已下载文件在数据库中的记录。
 */
public class DownloadedFileRow extends TableRowBase
{
    /**
     * Holds _id as a string, matching the String argument taken by deleteById and queryById. It
     * stays null for rows built with the value constructor.
     */
    private String mID;

    public DownloadedFileRow(Cursor cursor)
    {
        DBUtils.fromCursor(this, cursor);
        mID = String.valueOf(getIDInCuror(cursor));
    }

    public DownloadedFileRow(String file_url, String file_local, boolean file_encrypt_version)
    {
        this.file_url = file_url;
        this.file_local = file_local;
        // The boolean is stored as 1 for true and 0 for false, the same numeric form
        // DownloadedFileTable passes when adding this column.
        this.file_encrypt_version = file_encrypt_version ? 1 : 0;
    }

    public String id()
    {
        return mID;
    }

    public long saveToDB()
    {
        if (getTable() == null) return -1;
        
        return getTable().saveToDB(this);
    }

    public String file_url;
    public String file_local;

    public int file_encrypt_version;

    public static void deleteById(String id)
    {
        if (getTable() == null) return;
        
        getTable().delete("_id = ?", new String[] {id});
    }

    public static void deleteAll()
    {
        if (getTable() == null) return;
        
        getTable().delete(null, null);
    }

    public static DownloadedFileRow queryById(String id)
    {
        if (getTable() == null) return null;
        
        // Only the first matching row is used, and the cursor is closed on both the found and the
        // not-found branch.
        Cursor cursor = getTable().query(null, "_id = ?", new String[] {id}, null);
        if (cursor == null)
        {
            return null;
        }
        cursor.moveToFirst();
        if (!cursor.isAfterLast())
        {
            DownloadedFileRow row = new DownloadedFileRow(cursor);
            cursor.close();
            return row;
        }
        else
        {
            cursor.close();
            return null;
        }

    }

    public static ArrayList<DownloadedFileRow> getAll()
    {
        // A null result here means the database is missing or returned no cursor, which differs
        // from the empty list returned for a table with no rows.
        if (getTable() == null) return null;
        
        Cursor cursor = getTable().query(null, null, null, null);

        if (cursor == null)
        {
            return null;
        }
        try
        {
            ArrayList<DownloadedFileRow> downloadedFileRows = new ArrayList<>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                DownloadedFileRow fileCacheRow = new DownloadedFileRow(cursor);
                downloadedFileRows.add(fileCacheRow);
                cursor.moveToNext();
            }
            return downloadedFileRows;
        }
        finally
        {
            // The finally block closes the cursor after the list is returned, and also when
            // building a row throws.
            cursor.close();
        }
    }

    private static SQLLiteOpertator getTable()
    {
        KidsDB db = Global.db;
        return (db != null) ? db.downloadedFileTable : null;
    }
}
