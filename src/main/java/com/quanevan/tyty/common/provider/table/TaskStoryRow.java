/*
 * Reads and writes task-story progress rows, one per elm_task_id. Each row keeps the id in its own
 * column and a whole TaskStory as JSON in extraJson. Every static query starts from
 * selectionWithServerId, narrows it by task id, and decodes extraJson back into TaskStory with
 * Gson. updateLeftCycle is the write path: it calls exist first, then either inserts a new row or
 * rewrites only the JSON.
 */
package com.quanevan.tyty.common.provider.table;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.quanevan.common.db.common.RowMapper;
import com.quanevan.common.db.common.TableRowBase;
import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;

public class TaskStoryRow extends TableRowBase {
    private static final String TAG = "TaskStoryRow";
    public String serverId;
    public String elm_task_id;
    public String extraJson;

    public TaskStoryRow() {
        serverId = AppContext.session.user.serverIdUser;
    }

    public TaskStoryRow(Cursor cursor) {
        RowMapper.fromCursor(this, cursor);
    }

    public TaskStoryRow(TaskStory taskStory) {
        serverId = AppContext.session.user.serverIdUser;
        elm_task_id = taskStory.elmTaskId;
        extraJson = new Gson().toJson(taskStory);
    }

    public static boolean exist(String elmTaskId) {
        // A null or empty id returns false before any query. Otherwise the result is true only
        // when the cursor holds at least one matching row.
        if (TextUtils.isEmpty (elmTaskId)) {
            return false;
        }
        Cursor c = AppContext.tables.taskStory.query(null, selectionWithServerId ().and(TaskStoryTable.COL_ELM_TASK_ID, elmTaskId), null);
        if (c == null)
            return false;
        boolean rt = c.moveToFirst();
        c.close();
        return rt;
    }

    public static int getDoneTiems(String elmTaskId) {
        Cursor c = AppContext.tables.taskStory.query(null, TaskStoryRow.selectionWithServerId().and (TaskStoryTable.COL_ELM_TASK_ID, elmTaskId), null);
        if (c == null)
            return 0;
        c.moveToFirst ();
        // A missing row returns 0, the same value as a stored doneTimes of 0, so callers cannot
        // tell the two apart. Only the first matching row is read.
        if (c.getCount() == 0) {
            c.close();
            Log.e(TAG, "NO DATA EXIST");
            return 0;
        } else {
            TaskStoryRow row = new TaskStoryRow (c);
            c.close();
            TaskStory stories = new Gson().fromJson(row.extraJson, TaskStory.class);
            return stories.doneTimes;
        }
    }

    public static ArrayList<TaskStory> queryAllTaskStories() {
        Cursor c = AppContext.tables.taskStory.query(null, TaskStoryRow.selectionWithServerId(), null);
        ArrayList<TaskStory> stories = new ArrayList<TaskStory> ();
        if (c == null)
            return stories;

        // On an empty cursor isAfterLast is already true, so the loop adds nothing and an empty
        // list is returned.
        c.moveToFirst ();
        for (; !c.isAfterLast(); c.moveToNext()) {
            TaskStoryRow row = new TaskStoryRow (c);
            TaskStory taskStory = new Gson().fromJson(row.extraJson, TaskStory.class);
            stories.add(taskStory);
        }
        c.close ();
        return stories;
    }

    public static void updateLeftCycle(String elmTaskId, int doneTimes) {
        // endDate is always null here, so each write replaces any earlier endDate in the JSON. For
        // example, calling with ("t1", 3) and then ("t1", 2) inserts once and then rewrites
        // extraJson with doneTimes 2.
        TaskStory story = new TaskStory(elmTaskId, null, doneTimes);
        if (!exist (elmTaskId)) {
            TaskStoryRow newStory = new TaskStoryRow(story);
            newStory.save ();
        } else {
            AppContext.tables.taskStory.update(TaskStoryTable.COL_EXTRA_JGON, new Gson().toJson(story), TaskStoryRow.selectionWithServerId ().and(TaskStoryTable.COL_ELM_TASK_ID, elmTaskId));
        }
    }

    public static void deleteRow(String elmTaskId) {
        AppContext.tables.taskStory.delete (TaskStoryRow.selectionWithServerId().and(TaskStoryTable.COL_ELM_TASK_ID, elmTaskId));
    }

    public void save() {
        AppContext.tables.taskStory.save(this);
    }
}
