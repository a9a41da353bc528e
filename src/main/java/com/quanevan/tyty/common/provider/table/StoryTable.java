/*
 * Declares the SQLite table of stories and their audio: six text columns, a lookup of an existing
 * row id from its key columns, and schema steps run on database upgrade. Which key columns the
 * lookup uses depends on whether the current session has a serverIdUser, so rows saved under
 * different servers are only told apart while that value is set.
 */
package com.quanevan.tyty.common.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.quanevan.common.db.common.Column;
import com.quanevan.common.db.common.IdLookup;
import com.quanevan.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.tyty.common.app.AppContext;

public class StoryTable extends SQLLiteTabbleBase {
    public static final String TABLE_NAME = "Story";
    public static final String COL_STORY_ID = "storyId";

    public static final String COL_AUDIO_URL = "audio_url";
    public static final String COL_AUDIO_LOCAL = "audio_local";
    public static final String COL_AUDIO_TIMES = "audio_times";

    public StoryTable() {
        super(TABLE_NAME, true);
        addColun("serverId", Column.EType.text, false);
        addColun(COL_STORY_ID, Column.EType.text, false);
        addColun(COL_AUDIO_URL, Column.EType.text, false);
        addColun(COL_AUDIO_LOCAL, Column.EType.text, true);
        addColun(COL_AUDIO_TIMES, Column.EType.text, false);
        addColun("extraJson", Column.EType.text, true);
    }

    @Override
    public long queryId(SQLiteDatabase db, ContentValues contentValues) {
        // With a serverIdUser, the lookup matches on serverId and storyId together. Otherwise
        // storyId alone decides which row is found, so the same storyId saved under two servers
        // resolves to one match.
        if (AppContext.session.user.serverIdUser != null) {
            return IdLookup.lookupId(db, TABLE_NAME, BaseColumns._ID, new String[]{"serverId", COL_STORY_ID}, contentValues);
        } else {
            return IdLookup.lookupId(db, TABLE_NAME, BaseColumns._ID, new String[]{COL_STORY_ID}, contentValues);
        }
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, oldVersion, newVersion);
        // The upgrade steps are independent checks, not an else-chain. A single jump such as 25 to
        // 33 therefore recreates the table and then adds extraJson, in that order.
        if (oldVersion <= 25 && newVersion >= 26) {
            recreateTable(db, null);
        }

        if (oldVersion <= 32 && newVersion >= 33) {
            // 添加字段
            alterAddCol(db, "extraJson", "");
        }
        // The current session's serverIdUser is passed to alterAddCol, so this step reads session
        // state while the database is being upgraded.
        if (isIncludeChange(34, oldVersion, newVersion)) {
            alterAddCol(db, "serverId", AppContext.session.user.serverIdUser);
        }
    }
}
