/*
 * Maps one row of the cache table to fields and offers static helpers that query, list, save and
 * delete those rows through AppContext.tables.cache. Lookups and targeted deletes select by asset
 * type and type id, the same two columns CacheTable.queryId matches on.
 */
package com.quanevan.tyty.common.provider.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.quanevan.common.db.common.RowMapper;
import com.quanevan.common.db.common.Selection;
import com.quanevan.common.db.common.TableRowBase;
import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;

import dbaccess.TableAccess;

/**
 * app data cache資料库
 */
public class CacheRow extends TableRowBase {

    /**
     * Every row made by the no-argument constructor carries this fixed serverId, unlike the other
     * row classes, which use the current server user id.
     */
    public static final String kCacheRowFixServerId = "0";

    public eCacheAssetType asset_type;

    public String type_id;

    public long access_time;

    public String local_addr;

    public long size;

    public String serverId;

    public CacheRow() {
        serverId = kCacheRowFixServerId;
    }

    public static void deleteAll() {
        getTable().deleteWhere(null, null);
    }

    /**
     * Compares asset_type with the enum's getValueStr() text, so every row of that type is removed
     * whatever its type_id or serverId.
     */
    public static void deleteAssetInDB(eCacheAssetType assetType) {
        String where = CacheTable.COL_ASSET_TYPE + " = ?";
        String[] whereArgs = new String[]{assetType.getValueStr()};
        getTable().deleteWhere(where, whereArgs);
    }

    public static void deleteAssetInDB(String type_id, eCacheAssetType assetType) {
        Selection selection = new Selection();
        selection.whereEnum(CacheTable.COL_ASSET_TYPE, assetType);
        selection.whereEquals(CacheTable.COL_TYPE_ID, type_id);

        getTable().delete(selection);
    }

    static final String indenticalWhere = CacheTable.COL_ASSET_TYPE + " = ? and "
            + CacheTable.COL_TYPE_ID + " = ? ";

    /**
     * Returns the first row matching both asset type and id. It returns null when no row matches,
     * when the cursor is null or when reading throws. Once obtained, the cursor is closed on every
     * path.
     */
    public static CacheRow queryFileCache(eCacheAssetType assetType, String assetId) {

        Cursor cursor = getTable().query(null, new Selection()
                .whereEnum(CacheTable.COL_ASSET_TYPE, assetType).whereEquals(CacheTable.COL_TYPE_ID, assetId), null);
        if (null == cursor)
            return null;

        try {
            cursor.moveToFirst();

            if (cursor.isAfterLast()) {
                return null;
            } else {
                return new CacheRow(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return null;

    }

    /**
     * Never returns null: a null cursor gives an empty list. Rows come back in access_time order.
     */
    public static ArrayList<CacheRow> queryAll() {
        Cursor cursor = getTable().query(null, null, CacheTable.COL_ACCESS_TIME);
        ArrayList<CacheRow> items = new ArrayList<CacheRow>();
        if (cursor == null)
            return items;
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            CacheRow fileRow = new CacheRow(cursor);
            items.add(fileRow);
            cursor.moveToNext();
        }
        cursor.close();

        return items;
    }

    public CacheRow(Cursor cursor) {
        RowMapper.readCursor(this, cursor);
    }

    public CacheRow(ContentValues cv) {
        RowMapper.readValues(this, cv);
    }

    public long saveToDB() {
        return getTable().save(this);
    }

    private static TableAccess getTable() {
        return AppContext.tables.cache;
    }
}
