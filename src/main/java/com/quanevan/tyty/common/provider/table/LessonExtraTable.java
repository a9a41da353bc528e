/*
 * Defines the lessonExtra table used by LessonExtraRow: three text columns, a row lookup keyed the
 * same way as lessonCover's, and one upgrade step.
 */
package com.quanevan.tyty.common.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.quanevan.common.db.common.Column;
import com.quanevan.common.db.common.DbUtils;
import com.quanevan.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.tyty.common.app.AppContext;

public class LessonExtraTable extends SQLLiteTabbleBase {
    public final static String TABLE_NAME = "lessonExtra";

    public static final String COL_LESSON_ID = "lessonId";
    public static final String COL_EXTRA_JSON = "extraJson";

    public LessonExtraTable() {
        super(TABLE_NAME, true);

        addColun("serverId", Column.EType.text, false);

        addColun(COL_LESSON_ID, Column.EType.text, false);
        addColun(COL_EXTRA_JSON, Column.EType.text, false);
    }

    /**
     * With a non-null session serverIdUser, an existing row is found by serverId plus lessonId.
     * Otherwise it is found by lessonId alone.
     */
    @Override
    public long queryId(SQLiteDatabase db, ContentValues cv) {
        if (AppContext.session.user.serverIdUser != null) {
            return DbUtils.findId(db, TABLE_NAME, "_id", new String[]{"serverId", COL_LESSON_ID}, cv);
        } else {
            return DbUtils.findId(db, TABLE_NAME, "_id", new String[]{COL_LESSON_ID}, cv);
        }
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, oldVersion, newVersion);
        // Adds serverId at version 34, passing the current session's serverIdUser as the value,
        // the same step LessonCoverTable takes.
        if (isIncludeChange(34, oldVersion, newVersion)) {// LessonCover、LessonExtra 增加 serverIdUser
            alterAddCol(db, "serverId", AppContext.session.user.serverIdUser);
        }
    }
}
