/*
 * Declares the downloadedFile table with a URL, a local path and an encryption version. Rows are
 * identified by URL, and the encryption column is added when an upgrade crosses version 26.
 */
package com.quanevan.tyty.common.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.quanevan.common.db.common.Column.EType;
import com.quanevan.common.db.common.QueryIdHelper;
import com.quanevan.common.db.sqllite.SQLLiteTabbleBase;

public class DownloadedFileTable extends SQLLiteTabbleBase {

    public static final String TABLE_NAME = "downloadedFile";

    public static final String COL_FILE_URL = "file_url";

    public static final String COL_FILE_LOCAL = "file_local";

    public static final String COL_FILE_ENCRYPTE_VERSION = "file_encrypt_version";

    public DownloadedFileTable() {
        super(TABLE_NAME, true);

        addColun(COL_FILE_URL, EType.text, false);
        addColun(COL_FILE_LOCAL, EType.text, false);
        addColun(COL_FILE_ENCRYPTE_VERSION, EType.number, false);
    }

    /**
     * Only file_url is compared, so a row for a URL already stored matches the existing row.
     */
    @Override
    public long queryId(SQLiteDatabase db, ContentValues row) {

        return QueryIdHelper.queryIdByColumn(db, TABLE_NAME,
                BaseColumns._ID, COL_FILE_URL, row);

    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, oldVersion, newVersion);

        // Rows present before version 26 get 1, the value DownloadedFileRow stores for a true
        // encryption flag.
        if (oldVersion < 26 && newVersion >= 26) {
            alterAddCol(db, COL_FILE_ENCRYPTE_VERSION, 1);
        }
    }

}
