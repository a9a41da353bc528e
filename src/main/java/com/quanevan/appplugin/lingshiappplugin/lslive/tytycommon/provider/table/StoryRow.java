/*
 * Row object for the Story table, holding a story's id, its audio URL, its audio timing config and
 * an extraJson text. Rows are built from a server SStoryFull, a cursor or ContentValues, and
 * saveToDB writes them through Global.db.tableStory. Rows are read or deleted by serverId and
 * storyId. queryAll uses the default server selection, while queryStory and deleteStory take an
 * explicit serverId.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.TableRowBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteOpertator;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SStoryFull;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.ArrayList;
import java.util.List;

public class StoryRow extends TableRowBase {
    public String serverId;
    public String storyId;

    public String audio_url;
    public String audio_times;

    /**
     * Defaults to "{}" for rows built in code; the cursor and ContentValues constructors may
     * replace it.
     */
    public String extraJson = "{}";

    public StoryRow(String serverId) {
        this.serverId = serverId;
    }

    /**
     * Maps mediaId to storyId, recordUrl to audio_url and configs to audio_times; extraJson keeps
     * its "{}" default.
     */
    public StoryRow(String serverId, SStoryFull s) {
        this.serverId = serverId;
        this.storyId = s.mediaId;
        this.audio_url = s.recordUrl;
        this.audio_times = s.configs;
    }

    public StoryRow(Cursor cursor) {
        DBUtils.fromCursor(this, cursor);
    }

    public StoryRow(ContentValues init) {
        DBUtils.fromContentValues(this, init);
    }

    public long saveToDB() {
        return getTable().saveToDB(this);
    }

    /**
     * Does nothing when storyId is null, so the static delete never runs with a null story id.
     */
    public void deleteStory(String serverId) {
        if (storyId != null) {
            deleteStory(serverId, storyId);
        }
    }

    public static void deleteStory(String serverId, String storyId) {
        getTable().delete(selectionWithServerId(serverId).addParameter(StoryTable.COL_STORY_ID, storyId));
    }

    /**
     * Passes null for both arguments, unlike the other deletes, which are scoped by
     * selectionWithServerId.
     */
    public static void deleteAllStory() {
        getTable().delete(null, null);
    }

    private static SQLLiteOpertator getTable() {
        return Global.db.tableStory;
    }

    /**
     * Returns an empty list, never null, when the query yields no cursor. Otherwise it converts
     * each row in the current server selection, in cursor order, and closes the cursor after the
     * loop.
     */
    public static List<StoryRow> queryAll() {

        Cursor cursor = getTable().query(null, selectionWithServerId(), null);

        List<StoryRow> rows = new ArrayList<>();
        if (cursor == null) {
            return rows;
        }

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            StoryRow book = new StoryRow(cursor);
            rows.add(book);

            cursor.moveToNext();
        }
        cursor.close();

        return rows;
    }

    /**
     * Returns only the first matching row. A null result means either that no cursor came back or
     * that nothing matched. The finally block closes the cursor after the StoryRow has been built
     * from it.
     */
    public static StoryRow queryStory(String serverId, String storyId) {
        Cursor cursor = null;
        try {
            cursor = getTable().query(null,
                    selectionWithServerId(serverId).addParameter(StoryTable.COL_STORY_ID, storyId), null);

            if (cursor == null) {
                return null;
            }

            cursor.moveToFirst();

            if (cursor.isAfterLast()) {
                return null;
            }

            return new StoryRow(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
