/*
 * Declares the audio table's columns. An existing row is matched by audio type and audio server
 * id, plus serverId when a server user is configured. serverId is added on the upgrade step
 * checked at version 34. LessonAudioRow builds its delete and lookup selections from the same
 * column constants.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.Column;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class LessonAudioTable extends SQLLiteTabbleBase {
	public static final String TABLE_NAME = "audios";

	public static final String COL_AUDIO_SERVER_ID = "audioserverId";
	public static final String COL_AUDIO_TYPE = "audiotype";
	public static final String COL_LESSON_ID = "lessonId";
	public static final String COL_AUDIO_MODIFY_DATE = "modifydate";
	public static final String COL_AUDIO_URL = "audio_url";
	public static final String COL_AUDIO_TIMES = "audio_times";
	public static final String COL_AUDIO_LOCAL = "audio_local";

	public LessonAudioTable() {
		super(TABLE_NAME, true);

		addColun("serverId", Column.EType.text, false);

		addColun(COL_AUDIO_SERVER_ID, Column.EType.text, false);
		addColun(COL_AUDIO_TYPE, Column.EType.text, false);
		addColun(COL_LESSON_ID, Column.EType.text, false);
		addColun(COL_AUDIO_MODIFY_DATE, Column.EType.text, false);
		addColun(COL_AUDIO_URL, Column.EType.text, false);
		addColun(COL_AUDIO_LOCAL, Column.EType.text, true);
		addColun(COL_AUDIO_TIMES, Column.EType.text, false);
	}

	@Override
    public long queryId(SQLiteDatabase db, ContentValues cv) {
		// 由于serveuserId新增,为兼容老版本,这里作兼容操作
        if(Global.common.config.serverIdUser != null) {
            return DBHelper.queryId(db, TABLE_NAME, "_id", new String[]{"serverId", COL_AUDIO_TYPE, COL_AUDIO_SERVER_ID},
                    cv);
        }
        return DBHelper.queryId(db, TABLE_NAME, "_id", new String[]{COL_AUDIO_TYPE, COL_AUDIO_SERVER_ID},
                cv);
	}

	@Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.upgradeTable(db, oldVersion, newVersion);

		if (isIncludeChange(34,oldVersion,newVersion)){
			// The new column receives the server user id configured when the upgrade runs, and
			// that id may be null.
			alterAddCol(db,"serverId",Global.common.config.serverIdUser);
		}
	}

}
