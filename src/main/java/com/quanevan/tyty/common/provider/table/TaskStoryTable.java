/*
 * Declares the ListenStory table, which holds task-story rows made of serverId, the task id and a
 * JSON payload. queryId chooses the key columns used to find an existing row. upgradeTable adds
 * the serverId column during the step checked for version 34.
 */
package com.quanevan.tyty.common.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.quanevan.common.db.common.Column;
import com.quanevan.common.db.common.IdLookup;
import com.quanevan.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.tyty.common.app.AppContext;

public class TaskStoryTable extends SQLLiteTabbleBase {
    private static final String TABNAME = "ListenStory";
    public static final String COL_ELM_TASK_ID = "elm_task_id";
    public static final String COL_EXTRA_JGON = "extraJson";

    public TaskStoryTable() {
        super(TABNAME, false);
        addColun("serverId", Column.EType.text, false);
        addColun(COL_ELM_TASK_ID, Column.EType.text, false);
        addColun(COL_EXTRA_JGON, Column.EType.text, true);
    }

    @Override
    public long queryId(SQLiteDatabase db, ContentValues contentValues) {
        // When the session has a serverIdUser, the lookup requires serverId and elm_task_id to
        // both match. Without it, elm_task_id alone identifies the row.
        if (AppContext.session.user.serverIdUser != null) {
            return IdLookup.lookupId(db, TABLE_NAME, BaseColumns._ID, new String[]{"serverId", COL_ELM_TASK_ID}, contentValues);
        } else {
            return IdLookup.lookupId(db, TABLE_NAME, BaseColumns._ID, new String[]{COL_ELM_TASK_ID}, contentValues);
        }
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, oldVersion, newVersion);

        if (isIncludeChange(34, oldVersion, newVersion)) {
            // The current session's serverIdUser is passed along with the new column.
            alterAddCol(db, "serverId", AppContext.session.user.serverIdUser);
        }
    }
}
