/*
 * Declares the LessonVersion2 table, which keeps a latest version number per lesson and content
 * type and is scoped by serverId when the session has one. Its column names differ from the Lesson
 * table's version and content type columns, even though the constant names look alike.
 */
package com.quanevan.tyty.common.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.quanevan.common.db.common.Column;
import com.quanevan.common.db.common.DbQuery;
import com.quanevan.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.tyty.common.app.AppContext;

public class LessonVersionTable extends SQLLiteTabbleBase {
    public static final String TABLE_NAME = "LessonVersion2";

    public static final String COL_LESSON_ID = "lessonId";
    /**
     * The constant is named COL_VERSION but maps to "latestVersion", and COL_CONTENT_TYPE maps to
     * "contentType". Neither can be swapped with LessonTable's constants of the same name.
     */
    public static final String COL_VERSION = "latestVersion";
    public static final String COL_CONTENT_TYPE = "contentType";

    public LessonVersionTable() {
        super(TABLE_NAME, true);

        addColun("serverId", Column.EType.text, false);
        addColun(COL_LESSON_ID, Column.EType.text, false);
        addColun(COL_CONTENT_TYPE, Column.EType.text, true);
        addColun(COL_VERSION, Column.EType.number, true);
    }

    @Override
    public long queryId(SQLiteDatabase db, ContentValues row) {
        if (AppContext.session.user.serverIdUser != null) {
            // The literal "contentType" is the same text as COL_CONTENT_TYPE. latestVersion is not
            // in the key, so a newer version for the same lesson and content type matches the
            // existing id.
            return DbQuery.findId(db, TABLE_NAME, BaseColumns._ID, new String[]{"serverId", COL_LESSON_ID, "contentType"}, row);
        } else {
            return DbQuery.findId(db, TABLE_NAME, BaseColumns._ID, new String[]{COL_LESSON_ID, "contentType"}, row);
        }
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, oldVersion, newVersion);
    }
}
