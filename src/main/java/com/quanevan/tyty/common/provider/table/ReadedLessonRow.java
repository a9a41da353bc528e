/*
 * Records which lessons a user has read and at what lesson version, scoped by serverId. The
 * constructor stamps serverId and userId from two separate session objects. queryReadedLesson
 * returns every row for a user, and saveToDB writes one row.
 */
package com.quanevan.tyty.common.provider.table;

import android.database.Cursor;

import com.quanevan.common.db.common.RowMapper;
import com.quanevan.common.db.common.Selection;
import com.quanevan.common.db.common.TableRowBase;
import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;

import dbaccess.AccountService;

public class ReadedLessonRow extends TableRowBase {

    public String serverId;
    public String userId;
    public String lessonId;
    /**
     * Defaults to 0; the constructor that takes arguments overwrites it, and the cursor
     * constructor leaves it to RowMapper.
     */
    public int lesson_version = 0;

    public ReadedLessonRow(String lessonId, int lesson_version) {
        this.serverId = AppContext.session.user.serverIdUser;
        this.userId = AppContext.appSession.account.userId;
        this.lessonId = lessonId;
        this.lesson_version = lesson_version;
    }

    public static ArrayList<ReadedLessonRow> queryReadedLesson(String userId) {
        Selection selection = selectionWithServerId().equal(ReadedLessonTable.COL_USER_ID, userId);
        Cursor cursor = getTable().query(null, selection, null);

        try {
            ArrayList<ReadedLessonRow> progress = new ArrayList<>();

            // A null cursor gives an empty list, and the finally block closes the cursor on every
            // other path.
            if (cursor == null) {
                return progress;
            }

            // iterate
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Each row is mapped at the cursor's current position before moveToNext advances
                // it.
                progress.add(new ReadedLessonRow(cursor));
                cursor.moveToNext();
            }
            return progress;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public ReadedLessonRow(Cursor cursor) {
        RowMapper.fromCursor(this, cursor);
    }

    public long saveToDB() {
        return getTable().save(this);
    }

    private static AccountService getTable() {
        return AppContext.tables.readedLesson;
    }
}
