/*
 * Declares the Cache table's columns, identifies a row by asset type and type id, and adds the
 * serverId column when an upgrade crosses version 34.
 */
package com.quanevan.tyty.common.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.quanevan.common.db.common.Column;
import com.quanevan.common.db.common.QueryIdHelper;
import com.quanevan.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.tyty.common.app.AppContext;

/**
 * app cahce管理
 */
public class CacheTable extends SQLLiteTabbleBase {

    public static final String TABLE_NAME = "Cache";

    public static final String COL_ASSET_TYPE = "asset_type";

    public static final String COL_TYPE_ID = "type_id";

    public static final String COL_ACCESS_TIME = "access_time";

    public static final String COL_LOCAL_ADDR = "local_addr";

    public static final String COL_SIZE = "size";

    public CacheTable() {
        super(TABLE_NAME, false);
        addColun("serverId", Column.EType.text, false);

        addColun(COL_ASSET_TYPE, Column.EType.number, false);
        addColun(COL_TYPE_ID, Column.EType.text, false);
        addColun(COL_ACCESS_TIME, Column.EType.number, false);
        addColun(COL_LOCAL_ADDR, Column.EType.text, false);
        addColun(COL_SIZE, Column.EType.number, false);


    }

    /**
     * Unlike the other tables here, serverId is never part of the match, so one asset type and id
     * pair maps to a single row across servers.
     */
    @Override
    public long queryId(SQLiteDatabase db, ContentValues row) {
        return QueryIdHelper.queryIdByColumns(db, TABLE_NAME, BaseColumns._ID,
                new String[]{COL_ASSET_TYPE, COL_TYPE_ID}, row);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, oldVersion, newVersion);
        // Existing rows get the current server user id, while new rows built by CacheRow's
        // no-argument constructor hold "0".
        if(isIncludeChange(34, oldVersion, newVersion))
            alterAddCol(db, "serverId", AppContext.global.server.serverIdUser);

    }

}
