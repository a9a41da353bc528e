/*
 * Declares the downloaded-file table with URL, local path and encryption version columns. It
 * matches an existing row by file URL alone and adds the encryption version column when an upgrade
 * crosses version 26. There is no serverId column, so records are not separated by configured
 * server user.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.Column;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteTabbleBase;

/**
 * 下载过的文件缓存表。
 */
public class DownloadedFileTable extends SQLLiteTabbleBase
{
    public static final String TABLE_NAME                = "downloadedFile";

    public static final String COL_FILE_URL              = "file_url";
    public static final String COL_FILE_LOCAL            = "file_local";
    public static final String COL_FILE_ENCRYPTE_VERSION = "file_encrypt_version";

    public DownloadedFileTable()
    {
        super(TABLE_NAME, true);

        addColun(COL_FILE_URL, Column.EType.text, false);
        addColun(COL_FILE_LOCAL, Column.EType.text, false);
        addColun(COL_FILE_ENCRYPTE_VERSION, Column.EType.number, false);
    }

    @Override
    public long queryId(SQLiteDatabase db, ContentValues cv)
    {
        // Uses the single-column overload of DBHelper.queryId, so two records with the same URL
        // but different local paths are not told apart by this lookup.
        return DBHelper.queryId(db, TABLE_NAME, "_id", COL_FILE_URL, cv);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        super.upgradeTable(db, oldVersion, newVersion);

        // Crossing 26 (for example 20→30) gives the column the value 1, the number
        // DownloadedFileRow writes for true; 26→30 skips it.
        if (oldVersion < 26 && newVersion >= 26)
        {
            alterAddCol(db, COL_FILE_ENCRYPTE_VERSION, 1);
        }
    }
}
