/*
 * Stores LessonExtra objects as Gson JSON in the extraJson column of Global.db.lessonExtraTable,
 * with lessonId and the configured user server id in their own columns. The static saveToDB
 * serializes the whole object and stamps serverIdUser; the read methods parse extraJson back and
 * then overwrite the parsed lessonId with the lessonId column value. Reads and single-lesson
 * deletes use the no-argument server-id selection.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.database.Cursor;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBSelection;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.TableRowBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteOpertator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.Gson;

public class LessonExtraRow extends TableRowBase implements Serializable {
    public String lessonId;

    public String extraJson;

    public String serverId;

    public LessonExtraRow(Cursor cursor) {
        DBUtils.fromCursor(this, cursor);
    }

    private static SQLLiteOpertator getTable() {
        return Global.db.lessonExtraTable;
    }

    /**
     * Parses each row's JSON into a LessonExtra and takes lessonId from the column; returns an
     * empty list when the cursor is null.
     */
    public static ArrayList<LessonExtra> queryAll() {
        Gson dlg = new Gson();

        Cursor c = getTable().query(null, TableRowBase.selectionWithServerId(), null);
        ArrayList<LessonExtra> list = new ArrayList<>();

        if (c == null) {
            return list;
        }
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                LessonExtraRow row = new LessonExtraRow(c);
                LessonExtra extra = dlg.fromJson(row.extraJson, LessonExtra.class);
                extra.lessonId = row.lessonId;
                list.add(extra);
                c.moveToNext();
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Deletes the lesson's record within the default server-id scope.
     */
    public static void delete(String lessonId) {
        DBSelection where = TableRowBase.selectionWithServerId();
        where.addParameter("lessonId", lessonId);
        getTable().delete(where);
    }

    public static void deleteAll() {
        getTable().delete(null, null);
    }

    /**
     * Returns the first matching record, or null when there is none; any exception, including a
     * JSON parse failure, is printed and yields null, and the cursor is closed either way.
     */
    public static LessonExtra queryByLessonId(String lessonId) {
        Cursor c = null;
        try {
            c = getTable().query(null
                    , TableRowBase.selectionWithServerId().addParameter("lessonId", lessonId)
                    , null);

            if (c == null) {
                return null;
            }
            c.moveToFirst();
            Gson dlg = new Gson();
            if (!c.isAfterLast()) {
                LessonExtraRow row = new LessonExtraRow(c);
                LessonExtra extra = dlg.fromJson(row.extraJson, LessonExtra.class);
                extra.lessonId = row.lessonId;
                return extra;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * The JSON in extraJson also contains the lessonId, which is stored a second time in its own
     * column; serverId always comes from the current configuration, not from the caller.
     */
    public static long saveToDB(LessonExtra extra) {
        LessonExtraRow row = new LessonExtraRow();
        row.serverId = Global.common.config.serverIdUser;
        row.lessonId = extra.lessonId;
        row.extraJson = new Gson().toJson(extra);
        return row.saveToDB();
    }

    /**
     * Every row created in code starts with the configured user server id, so saved rows fall in
     * the scope that the reads select.
     */
    public LessonExtraRow() {
        this.serverId = Global.common.config.serverIdUser;
    }

    public long saveToDB() {
        return getTable().saveToDB(this);
    }
}
