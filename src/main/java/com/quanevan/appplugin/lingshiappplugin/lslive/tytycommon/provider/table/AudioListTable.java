/*
 * Describes the "audiolist" table, which stores audio entries with their book and lesson ids and
 * titles, audio path, type, AGC items and duration, playback position, content ids and cover URL.
 * The constructor declares the full column set for a database created at the current version.
 * upgradeTable adds, one step at a time, the columns that older schemas lacked. queryId decides
 * whether incoming values refer to a row that already exists, by looking at their _id.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.Column.EType;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.DBConstants;

public class AudioListTable extends SQLLiteTabbleBase {

	public static final String TABLE_NAME = "audiolist";
	public static final String COL_USER_ID = "userId";
	public static final String COL_BOOK_ID = "bookId";
	public static final String COL_BOOK_TITLE = "bookTitle";
	public static final String COL_LESSON_ID = "lessonId";
	public static final String COL_LESSON_TITLE = "lessonTitle";
	public static final String COL_AUDIO_PATH = "audio_path";
	public static final String COL_LESSON_VERSION = "lesson_version";
	public static final String COL_AUDIO_TYPE = "audiotype";
	public static final String COL_AUDIO_AGC_ITEMS = "audioagcitems";
	public static final String COL_AUDIO_AGC_DURATION = "audioagcduration";
	public static final String COL_CURRENT_TIME = "current_time";
	public static final String COL_CONTENT_TYPE = "contentType";
	public static final String COL_CONTENT_ID = "contentId";
	public static final String COL_COVER_URL = "cover_url";

	/**
	 * The order of these columns sets the layout of a newly created table. Any column added here
	 * also needs a matching alterAddCol step in upgradeTable, or databases that are being upgraded
	 * will not have it.
	 */
	public AudioListTable() {
		super(TABLE_NAME, true);

		addColun("serverId", EType.text, false);
		addColun(COL_USER_ID, EType.text, false);
		addColun(COL_BOOK_ID, EType.text, false);
		addColun(COL_BOOK_TITLE, EType.text, false);
		addColun(COL_LESSON_ID, EType.text, false);
		addColun(COL_LESSON_TITLE, EType.text, false);
		addColun(COL_AUDIO_PATH, EType.text, false);
		addColun(COL_LESSON_VERSION, EType.number, true);
		addColun(COL_AUDIO_TYPE, EType.text, true);
		addColun(COL_AUDIO_AGC_ITEMS, EType.text, true);
		addColun(COL_AUDIO_AGC_DURATION, EType.text, true);
		addColun(COL_CURRENT_TIME, EType.text, true);
		addColun(COL_CONTENT_TYPE, EType.text, true);
		addColun(COL_CONTENT_ID, EType.text, true);
		addColun(COL_COVER_URL, EType.text, false);
	}

	/**
	 * Returns -1 when the values carry no _id or an _id of "-1", and otherwise looks the row up by
	 * _id. For example, _id=-1 gives -1 without querying, while _id=7 sends DBHelper a query on
	 * _id.
	 */
	@Override
	public long queryId(SQLiteDatabase db, ContentValues values) {
		Object oid = values.get("_id");
		if (oid == null) {
			return -1;
		}
		String id = oid.toString();
		if (id.equals("-1")) {
			return -1;
		} else {
			return DBHelper.queryId(db, TABLE_NAME, "_id", "_id", values);
		}
	}

	/**
	 * The base upgrade runs first, and each later block adds its columns only for the change steps
	 * that this upgrade crosses.
	 */
	@Override
	public void upgradeTable(SQLiteDatabase db, int nOldVersion, int nNewVersion) {
		super.upgradeTable(db, nOldVersion, nNewVersion);

		// This check uses the literal 25 instead of a DBConstants value. An upgrade from 24 to 65
		// adds audiotype and passes "lesson" for it, while an upgrade from 25 to 65 skips it.
		if (nOldVersion < 25 && nNewVersion >= 25) {
			alterAddCol(db, COL_AUDIO_TYPE, "lesson");
		}

		if(isIncludeChange(DBConstants.DATABASE_VERSION_ADD_SERVERID, nOldVersion, nNewVersion)){
			// A serverId column added during upgrade is passed the serverIdUser from the global
			// config, so earlier rows get the current server.
			alterAddCol(db, "serverId", Global.common.config.serverIdUser);
		}

		if(isIncludeChange(DBConstants.DATABASE_VERSION_ADD_AGC_CONTENT, nOldVersion, nNewVersion)){
			// The AGC columns and the ones below are added with null as the second argument.
			alterAddCol(db, COL_AUDIO_AGC_ITEMS, null);
			alterAddCol(db, COL_AUDIO_AGC_DURATION, null);
		}

		if(isIncludeChange(DBConstants.DATABASE_VERSION_ADD_CURRENT_TIME, nOldVersion, nNewVersion)){
			alterAddCol(db, COL_CURRENT_TIME, null);
		}
		if(isIncludeChange(DBConstants.DATABASE_VERSION_CONTENT_TYPE, nOldVersion, nNewVersion)){
			alterAddCol(db, COL_CONTENT_TYPE, null);
			alterAddCol(db, COL_CONTENT_ID, null);
		}

		if(isIncludeChange(DBConstants.DATABASE_VERSION_COVER_URL, nOldVersion, nNewVersion)){
			alterAddCol(db, COL_COVER_URL, null);
		}
	}
}
