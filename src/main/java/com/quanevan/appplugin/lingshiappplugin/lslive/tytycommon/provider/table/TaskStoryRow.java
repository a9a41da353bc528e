/*
 * Reads task story rows through Global.db.taskStoryTable within the current server selection and
 * turns each row's extraJson into a TaskStory. The row's own serverId and elm_task_id columns are
 * not copied into the result.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.database.Cursor;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.TableRowBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.ArrayList;

import com.google.gson.Gson;

public class TaskStoryRow extends TableRowBase {

    public String serverId;
    public String elm_task_id;
    public String extraJson;

    public TaskStoryRow(Cursor cursor) {
        DBUtils.fromCursor(this, cursor);
    }

    private static final String TAG = "TaskStoryRow";
    /**
     * Returns an empty list, never null, when the query yields no cursor; otherwise the list has
     * one entry per row, in cursor order.
     */
    public static ArrayList<TaskStory> queryAllTaskStories(){

        Cursor cursor = Global.db.taskStoryTable.query(null,selectionWithServerId(),null);
        ArrayList<TaskStory> rows = new ArrayList<>();
        if (cursor == null) {
            return rows;
        }

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TaskStoryRow taskStoryRow = new TaskStoryRow(cursor);
            Gson cb = new Gson();
            // Every value in the returned TaskStory comes from the JSON text, not from the row's
            // columns. A row whose extraJson is null yields a null entry, because Gson returns
            // null for null input.
            rows.add(cb.fromJson(taskStoryRow.extraJson,TaskStory.class));
            cursor.moveToNext();
        }
        cursor.close();

        return rows;

    }
}
