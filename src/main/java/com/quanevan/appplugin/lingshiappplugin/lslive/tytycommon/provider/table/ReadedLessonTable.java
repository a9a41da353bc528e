/*
 * Schema for readedLesson: serverId, userId and lessonId as text, plus a numeric lesson_version.
 * queryId keys rows on userId and lessonId, and adds serverId only while serverIdUser is non-null;
 * lesson_version is never part of the key. upgradeTable adds serverId after the base upgrade, for
 * the step that isIncludeChange ties to 34.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.Column;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class ReadedLessonTable extends SQLLiteTabbleBase {

    public static final String TABLE_NAME = "readedLesson";

    public static final String COL_USER_ID       = "userId";
    public static final String COL_LESSON_ID       = "lessonId";
    public static final String COL_LESSON_VERSION       = "lesson_version";

    public ReadedLessonTable() {
        super(TABLE_NAME, true);

        addColun("serverId", Column.EType.text, false);

        addColun(COL_USER_ID, Column.EType.text, false);
        addColun(COL_LESSON_ID, Column.EType.text, false);
        // Typed number, unlike the other columns, which are text; ReadedLessonRow holds this value
        // as an int.
        addColun(COL_LESSON_VERSION, Column.EType.number, true);
    }

    @Override
    public long queryId(SQLiteDatabase db, ContentValues values) {

        // For example, with serverIdUser set, two rows with the same userId and lessonId but
        // different serverId values are separate keys; with it null, they share one key.
        if(Global.common.config.serverIdUser!=null){
            return DBHelper.queryId(db, TABLE_NAME, "_id", new String[] {"serverId", COL_USER_ID, COL_LESSON_ID}, values);
        }

        return DBHelper.queryId(db, TABLE_NAME, "_id", new String[] {COL_USER_ID, COL_LESSON_ID}, values);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, oldVersion, newVersion);

        if(isIncludeChange(34, oldVersion, newVersion)){
            // Runs after super.upgradeTable and passes the serverIdUser value current at upgrade
            // time.
            alterAddCol(db, "serverId", Global.common.config.serverIdUser);
        }
    }

}
