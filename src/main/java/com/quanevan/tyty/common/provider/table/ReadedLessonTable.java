/*
 * Declares the readedLesson table of user, lesson and lesson version, identified by user and
 * lesson plus serverId when present. The upgrade adds serverId for databases that predate it.
 */
package com.quanevan.tyty.common.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.quanevan.common.db.common.Column;
import com.quanevan.common.db.common.DbQuery;
import com.quanevan.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.tyty.common.app.AppContext;

public class ReadedLessonTable extends SQLLiteTabbleBase {
    public static final String TABLE_NAME = "readedLesson";

    public static final String COL_USER_ID = "userId";
    public static final String COL_LESSON_ID = "lessonId";
    public static final String COL_LESSON_VERSION = "lesson_version";

    public ReadedLessonTable() {
        super(TABLE_NAME, true);

        addColun("serverId", Column.EType.text, false);
        addColun(COL_USER_ID, Column.EType.text, false);
        addColun(COL_LESSON_ID, Column.EType.text, false);
        addColun(COL_LESSON_VERSION, Column.EType.number, true);
    }

    @Override
    public long queryId(SQLiteDatabase db, ContentValues row) {
        if (AppContext.session.user.serverIdUser != null) {
            // lesson_version is not in the key, so saving the same lesson again with a newer
            // version resolves to the existing id.
            return DbQuery.findId(db, TABLE_NAME, BaseColumns._ID, new String[]{"serverId", COL_USER_ID, COL_LESSON_ID}, row);
        } else {
            return DbQuery.findId(db, TABLE_NAME, BaseColumns._ID, new String[]{COL_USER_ID, COL_LESSON_ID}, row);
        }
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, oldVersion, newVersion);

        if (this.isIncludeChange(34, oldVersion, newVersion)) {
            // Existing rows take the session's current serverIdUser as their serverId.
            this.alterAddCol(db, "serverId", AppContext.session.user.serverIdUser);
        }
    }
}
