/*
 * Declares the schema of the Lesson SQLite table, the set of columns that identifies an existing
 * row, and the columns added when an older database is upgraded. The column names line up with
 * LessonRow's public field names, except file_local, for which LessonRow has no field. queryId
 * picks its identifying columns according to whether the session has a server id. upgradeTable
 * first runs the base upgrade and then adds each later column once its schema version falls inside
 * the upgrade range.
 */
package com.quanevan.tyty.common.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.quanevan.common.db.common.Column;
import com.quanevan.common.db.common.DbQuery;
import com.quanevan.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.app.AppContext;

public class LessonTable extends SQLLiteTabbleBase {

    public static final String TABLE_NAME = "Lesson";

    public static final String COL_LESSON_ID = "lessonId";
    public static final String COL_MEDIA_ID = "mediaId";
    public static final String COL_FILE_URL = "file_url";
    public static final String COL_FILE_LOCAL = "file_local";
    public static final String COL_TYPE = "type";
    public static final String COL_CONTENT_TYPE = "content_type";

    public static final String COL_SUB_INDEX = "sub_index";

    public static final String COL_BOOK_TYPE = "bookType";
    public static final String COL_VERSION = "version";

    public static final String COL_LECTURE_CONTENT = "lecture_content";
    public static final String COL_MUSIC_SCORE = "music_score";

    public LessonTable() {
        super(TABLE_NAME, false);

        addColun("serverId", Column.EType.text, false);
        addColun(COL_LESSON_ID, Column.EType.text, false);
        addColun(COL_MEDIA_ID, Column.EType.text, false);
        addColun(COL_TYPE, Column.EType.text, false);
        addColun(COL_SUB_INDEX, Column.EType.number, false);
        addColun(COL_FILE_URL, Column.EType.text, false);
        addColun(COL_FILE_LOCAL, Column.EType.text, true);
        addColun(COL_CONTENT_TYPE, Column.EType.text, true);
        addColun(COL_BOOK_TYPE, Column.EType.text, true);
        addColun(COL_VERSION, Column.EType.number, true);
        addColun(COL_LECTURE_CONTENT, Column.EType.text, true);
        addColun(COL_MUSIC_SCORE, Column.EType.text, true);
    }

    @Override
    public long queryId(SQLiteDatabase db, ContentValues row) {
        if (AppContext.session.user.serverIdUser != null) {
            return DbQuery.findId(db, TABLE_NAME, BaseColumns._ID, new String[]{"serverId", COL_LESSON_ID, COL_TYPE, COL_SUB_INDEX, COL_CONTENT_TYPE}, row);
        } else {
            return DbQuery.findId(db, TABLE_NAME, BaseColumns._ID, new String[]{COL_LESSON_ID, COL_TYPE, COL_SUB_INDEX, COL_CONTENT_TYPE}, row);
        }
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The base upgrade runs first. Each guarded block below then adds one column and passes
        // the value it should hold.
        super.upgradeTable(db, oldVersion, newVersion);

        if (this.isIncludeChange(34, oldVersion, newVersion)) {
            // The value passed for the new serverId column is the session's serverIdUser at
            // upgrade time, so the session must be populated before the database upgrade runs.
            this.alterAddCol(db, "serverId", AppContext.session.user.serverIdUser);
        }

        if (this.isIncludeChange(39, oldVersion, newVersion)) {
            // Rows that existed before content types were tracked are given EduLesson.
            this.alterAddCol(db, COL_CONTENT_TYPE, String.valueOf(eContentType.EduLesson));
        }

        if (this.isIncludeChange(47, oldVersion, newVersion)) {
            this.alterAddCol(db, COL_BOOK_TYPE, null);
        }

        if (this.isIncludeChange(48, oldVersion, newVersion)) {
            // Existing rows start at version 0, and version is not part of the identifying key.
            this.alterAddCol(db, COL_VERSION, 0);
        }

        if (this.isIncludeChange(54, oldVersion, newVersion)) {
            this.alterAddCol(db, COL_LECTURE_CONTENT, null);
        }

        if (this.isIncludeChange(64, oldVersion, newVersion)) {
            this.alterAddCol(db, COL_MUSIC_SCORE, null);
        }
    }
}
