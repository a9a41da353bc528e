/*
 * Maps one row of the cache table onto public fields and offers static helpers that save, delete
 * and read rows. The helpers work through the operator in Global.db.tableCache. Rows are
 * identified by asset type plus type id, the same pair CacheTable.queryId matches on and the
 * lookup helpers filter by. Instances are filled by DBUtils from a Cursor or ContentValues, or
 * built empty and filled by the caller before saveToDB.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBSelection;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.TableRowBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteOpertator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.ArrayList;

public class CacheRow extends TableRowBase {
	/**
	 * Reads Global.db on every call with no null check, so every helper here needs Global.db set
	 * first.
	 */
	static private SQLLiteOpertator getTable() {
		return Global.db.tableCache;
	}

	public CacheRow() {

	}

	public CacheRow(Cursor cursor) {
		DBUtils.fromCursor(this, cursor);
	}

	public CacheRow(ContentValues contentValues) {
		DBUtils.fromContentValues(this, contentValues);
	}

	public String local_addr;
	public eCacheAssetType asset_type;
	public String type_id;
	public long access_time;
	public long size;

    public static final String kCacheRowFixServerId = "0";
    /**
     * Rows default to serverId "0" rather than the configured user's id. None of the selections in
     * this class filter by serverId.
     */
    public String serverId = kCacheRowFixServerId;

	static final String indenticalWhere = CacheTable.COL_ASSET_TYPE + " = ? and " + CacheTable.COL_TYPE_ID + " = ? ";

	/****************************************
	 * functions
	 ****************************************/

	public long saveToDB() {
		return getTable().saveToDB(this);
	}

    /****************************************
     * static
     ****************************************/

	public static void deleteAll() {
		// A null where clause with null arguments removes every row in the table.
		getTable().delete(null, null);
	}

	static public void deleteAssetInDB(eCacheAssetType asset_type) {
        // Compares against the enum's getValueStr form, while the two-argument overload hands the
        // enum itself to DBSelection.
        getTable().delete(CacheTable.COL_ASSET_TYPE + " = ?", new String[]{asset_type.getValueStr()});
	}

	static public void deleteAssetInDB(String typeId, eCacheAssetType asset_type) {
        DBSelection selection = new DBSelection();
        selection.addParameter(CacheTable.COL_ASSET_TYPE, asset_type);
        selection.addParameter(CacheTable.COL_TYPE_ID, typeId);
        getTable().delete(selection);
	}

	static public ArrayList<CacheRow> queryAll() {
		Cursor cursor = getTable().query(null, null, CacheTable.COL_ACCESS_TIME);
		ArrayList<CacheRow> filterFileRows = new ArrayList<CacheRow>();

		// A null cursor yields an empty list rather than null.
		if (cursor == null)
			return filterFileRows;

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			CacheRow fileCacheRow = new CacheRow(cursor);
			filterFileRows.add(fileCacheRow);
			cursor.moveToNext();
		}
		cursor.close();
		return filterFileRows;
	}

	static public CacheRow queryFileCache(eCacheAssetType asset_type, String type_id) {
		CacheRow retRr = null;
        DBSelection selection = new DBSelection();
        selection.addParameter(CacheTable.COL_ASSET_TYPE, asset_type);
        selection.addParameter(CacheTable.COL_TYPE_ID, type_id);

		// Only the first matching row is returned. A null cursor, an empty cursor or an exception
		// while reading all give null, and the exception is only printed.
		Cursor cursor = getTable().query(null, selection, null);
		if (cursor == null) {
			return null;
		}
		try {
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				retRr = new CacheRow(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return retRr;
	}
}
