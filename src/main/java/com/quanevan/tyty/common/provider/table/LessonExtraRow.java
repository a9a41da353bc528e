/*
 * Persists one LessonExtra object per lesson as Gson JSON in the lessonExtra table, with the
 * lesson id also kept in its own column. saveToDB(LessonExtra) serializes the whole object into
 * extraJson. Both queries parse extraJson back and then overwrite lessonId from the column, so the
 * column value wins over any lessonId inside the JSON.
 */
package com.quanevan.tyty.common.provider.table;

import android.database.Cursor;

import com.google.gson.Gson;
import com.quanevan.common.db.common.RowMapper;
import com.quanevan.common.db.common.TableRowBase;
import com.quanevan.tyty.common.app.AppContext;

import java.io.Serializable;
import java.util.ArrayList;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.LessonExtra;

public class LessonExtraRow extends TableRowBase implements Serializable {
    public String serverId;
    public String lessonId;
    public String extraJson;

    /**
     * Returns one LessonExtra per row of the server-id selection. Unlike queryByLessonId it does
     * not catch, so a parse failure ends the whole call with the exception once the cursor is
     * closed.
     */
    public static ArrayList<LessonExtra> queryAll() {
        Cursor cursor = null;
        try {
            cursor = getTable().query(null, selectionWithServerId(), null);
            Gson gson = new Gson();
            ArrayList<LessonExtra> lessonExtra = new ArrayList<LessonExtra>();
            if (cursor != null) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    LessonExtraRow row = new LessonExtraRow(cursor);
                    LessonExtra extra = gson.fromJson(row.extraJson, LessonExtra.class);
                    extra.lessonId = row.lessonId;
                    lessonExtra.add(extra);
                }
            }
            return lessonExtra;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the first match. Returns null when the cursor is null or empty, or when any step
     * throws; exceptions are printed and swallowed.
     */
    public static LessonExtra queryByLessonId(String lessonId) {
        Cursor cursor = null;
        try {
            // Reads lessonExtraTable, the same table that saveToDB and delete use.
            cursor = getTable().query(null, selectionWithServerId().equal(LessonExtraTable.COL_LESSON_ID, lessonId), null);
            if (cursor == null) {
                return null;
            }
            cursor.moveToFirst();
            Gson gson = new Gson();
            if (cursor.isAfterLast()) {
                return null;
            }
            LessonExtraRow row = new LessonExtraRow(cursor);
            LessonExtra extra = gson.fromJson(row.extraJson, LessonExtra.class);
            extra.lessonId = row.lessonId;
            return extra;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The JSON holds lessonExtra's own lessonId as well as the separate lessonId column.
     */
    public static long saveToDB(LessonExtra lessonExtra) {
        LessonExtraRow row = new LessonExtraRow();
        row.serverId = AppContext.session.user.serverIdUser;
        row.lessonId = lessonExtra.lessonId;
        row.extraJson = new Gson().toJson(lessonExtra);
        return row.saveToDB();
    }

    public LessonExtraRow() {
        this.serverId = AppContext.session.user.serverIdUser;
    }

    /**
     * RowMapper fills the fields from the cursor's current position.
     */
    public LessonExtraRow(Cursor cursor) {
        RowMapper.fromCursor(this, cursor);
    }

    public long saveToDB() {
        return getTable().save(this);
    }

    public static void delete(String lessonId) {
        getTable().delete(selectionWithServerId().equal(LessonExtraTable.COL_LESSON_ID, lessonId));
    }

    /**
     * Passes no selection, unlike delete.
     */
    public static void deleteAll() {
        getTable().deleteAll(null, null);
    }

    private static DbTable getTable() {
        return AppContext.db.lessonExtraTable;
    }
}
