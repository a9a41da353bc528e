/*
 * Declares the Cache table's columns and matches rows by asset type and type id alone. It adds
 * serverId when an upgrade includes version 34. Unlike the other tables shown, queryId never
 * includes serverId, so cache rows are keyed on the same pair CacheRow's helpers filter by.
 * asset_type is stored as a number, while type_id is text.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.Column;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class CacheTable extends SQLLiteTabbleBase
{
    public static final String TABLE_NAME  = "Cache";
    public static final String COL_LOCAL_ADDR  = "local_addr";
    public static final String COL_ASSET_TYPE  = "asset_type";
    public static final String COL_TYPE_ID     = "type_id";
    public static final String COL_ACCESS_TIME = "access_time";
    public static final String COL_SIZE        = "size";

    public CacheTable()
    {
        super(TABLE_NAME, false);

        addColun("serverId", Column.EType.text, false);

        addColun(COL_ASSET_TYPE, Column.EType.number, false);
        addColun(COL_TYPE_ID, Column.EType.text, false);
        addColun(COL_ACCESS_TIME, Column.EType.number, false);
        addColun(COL_LOCAL_ADDR, Column.EType.text, false);
        addColun(COL_SIZE, Column.EType.number, false);
    }

    @Override
    public long queryId(SQLiteDatabase db, ContentValues cv)
    {
        // The (asset_type, type_id) pair is the key whether or not serverIdUser is set.
        return DBHelper.queryId(db, TABLE_NAME, "_id", new String[] {COL_ASSET_TYPE, COL_TYPE_ID}, cv);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        super.upgradeTable(db, oldVersion, newVersion);
        if (isIncludeChange(34, oldVersion, newVersion))
        {
            // serverId receives the configured user's id at upgrade time, whereas CacheRow
            // instances start with "0".
            alterAddCol(db, "serverId", Global.common.config.serverIdUser);
        }
    }
}
