/*
 * Row object for the readedLesson table: one record per lesson a user has read, together with that
 * lesson's version. The id-based constructor reads serverId and userId from Global state at
 * construction time. saveToDB hands the row to Global.db.readedLessonTable, whose queryId decides
 * which key it matches. queryReadedLesson reads one user's rows back within the current server
 * selection.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.database.Cursor;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.TableRowBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteOpertator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.ArrayList;

public class ReadedLessonRow extends TableRowBase {
    public String serverId;
    public String userId;
    public String lessonId;
    /**
     * Defaults to 0 when no version is given. The field names here line up with
     * ReadedLessonTable's columns userId, lessonId and lesson_version.
     */
    public int lesson_version = 0;
    public ReadedLessonRow(Cursor cursor) {
        DBUtils.fromCursor(this, cursor);
    }

    public ReadedLessonRow(String lessonId, int version) {
        this.serverId = Global.common.config.serverIdUser;
        // Reads Global.user.profile.userId, so a profile must be loaded before this constructor
        // runs.
        this.userId = Global.user.profile.userId;
        this.lessonId = lessonId;
        lesson_version = version;
    }

    public long saveToDB() {
        return getTable().saveToDB(this);
    }

    private static SQLLiteOpertator getTable() {
        return Global.db.readedLessonTable;
    }

    /**
     * Returns an empty list, never null, when the query yields no cursor. The finally block closes
     * the cursor on every path, including the early return.
     */
    public static ArrayList<ReadedLessonRow> queryReadedLesson(String userId) {
        Cursor cursor = null;
        try {
            cursor = getTable().query(null,
                    selectionWithServerId().addParameter(ReadedLessonTable.COL_USER_ID, userId), null);
            ArrayList<ReadedLessonRow> arr = new ArrayList<>();
            if (cursor == null) {
                return arr;
            }

            // On an empty result, moveToFirst leaves the cursor after the last row, so the loop
            // body never runs and the list stays empty.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ReadedLessonRow row = new ReadedLessonRow(cursor);
                arr.add(row);
                cursor.moveToNext();
            }
            return arr;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
