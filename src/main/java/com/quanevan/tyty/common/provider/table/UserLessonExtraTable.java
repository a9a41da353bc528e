/*
 * Declares the UserLessonExtra table, with one row per user and lesson and the extras stored as
 * JSON text. queryId decides which columns identify an existing row. upgradeTable adds serverId in
 * the version 34 step.
 */
package com.quanevan.tyty.common.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.quanevan.common.db.common.Column;
import com.quanevan.common.db.common.IdLookup;
import com.quanevan.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.tyty.common.app.AppContext;

/**
 * 存储用户特定几个章节的额外信息(讲读，跟读，练习，录制，听课)
 */
public class UserLessonExtraTable extends SQLLiteTabbleBase {
    public static final String TABLE_NAME = "UserLessonExtra";

    public static final String COL_USER_ID = "userId";
    public static final String COL_LESSON_ID = "lessonId";
    public static final String COL_EXTRA_JSON = "extraJson";

    public UserLessonExtraTable() {
        super(TABLE_NAME, true);
        addColun("serverId", Column.EType.text, false);
        addColun(COL_USER_ID, Column.EType.text, false);
        addColun(COL_LESSON_ID, Column.EType.text, false);
        addColun(COL_EXTRA_JSON, Column.EType.text, false);
    }

    @Override
    public long queryId(SQLiteDatabase db, ContentValues contentValues) {
        // With a serverIdUser set, a row matches only when serverId, userId and lessonId are all
        // equal. Otherwise userId and lessonId are enough, so rows saved under different servers
        // are not told apart.
        if (AppContext.session.user.serverIdUser != null) {
            return IdLookup.lookupId(db, TABLE_NAME, BaseColumns._ID, new String[]{"serverId", COL_USER_ID, COL_LESSON_ID}, contentValues);
        } else {
            return IdLookup.lookupId(db, TABLE_NAME, BaseColumns._ID, new String[]{COL_USER_ID, COL_LESSON_ID}, contentValues);
        }
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, oldVersion, newVersion);
        if (isIncludeChange(34, oldVersion, newVersion)) {
            // Passes the current session's serverIdUser to alterAddCol when existing databases
            // gain the serverId column.
            alterAddCol(db, "serverId", AppContext.session.user.serverIdUser);
        }
    }
}
