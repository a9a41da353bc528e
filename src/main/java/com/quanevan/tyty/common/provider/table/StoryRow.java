/*
 * Caches a story's audio URL, audio timing list and an extra JSON field for each storyId, scoped
 * by serverId. Rows are built from an SStoryFull, a Cursor or ContentValues, or empty with only
 * serverId set. Static helpers delete one story or all stories and query one story or every story
 * through the story table in AppContext.tables. saveToDB writes this instance.
 */
package com.quanevan.tyty.common.provider.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.quanevan.common.db.common.RowMapper;
import com.quanevan.common.db.common.Selection;
import com.quanevan.common.db.common.TableRowBase;
import com.quanevan.service.media.model.SStoryFull;
import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;
import java.util.List;

import dbaccess.AccountService;

public class StoryRow extends TableRowBase {

    public String serverId;

    public String storyId; // 课本ID.
    public String audio_url;      // 课本音频地址
    public String audio_times; // 音频时间列表
    /**
     * The initializer runs before every constructor body, so rows built from SStoryFull keep "{}"
     * while RowMapper may replace it when mapping stored data.
     */
    public String extraJson = "{}";  //扩展字段

    public StoryRow() {
        this.serverId = AppContext.session.user.serverIdUser;
    }

    public static void deleteStory(String storyId) {
        // The literal "storyId" is both the column name and this class's field name.
        Selection selection = selectionWithServerId().equal("storyId", storyId);
        getTable().delete(selection);
    }

    public void deleteStory() {
        // Does nothing when storyId is null, so an unsaved empty row never triggers a delete.
        if (storyId != null) {
            deleteStory(storyId);
        }
    }

    public static void deleteAllStory() {
        // Passing null where and args removes stories for every serverId.
        getTable().deleteWhere(null, null);
    }

    public static List<StoryRow> queryAll() {
        Cursor cursor = getTable().query(null, selectionWithServerId(), null);

        List<StoryRow> list = new ArrayList<StoryRow>();
        if (cursor == null)
            return list;

        // iterate
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(new StoryRow(cursor));

            cursor.moveToNext();
        }

        cursor.close();
        return list;
    }

    public static StoryRow queryStory(String storyId) {
        Cursor cursor = null;
        try {
            Selection selection = selectionWithServerId().equal("storyId", storyId);
            cursor = getTable().query(null, selection, null);
            if (cursor == null)
                return null;

            // iterate
            cursor.moveToFirst();
            // Only the first matching row is returned; the finally block closes the cursor either
            // way.
            while (!cursor.isAfterLast()) {
                return new StoryRow(cursor);
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * mediaId becomes storyId, recordUrl becomes audio_url and configs becomes audio_times;
     * extraJson keeps its default.
     */
    public StoryRow(SStoryFull full) {
        serverId = AppContext.session.user.serverIdUser;
        storyId = full.mediaId;

        audio_url = full.recordUrl;
        audio_times = full.configs;
    }

    public StoryRow(Cursor cursor) {
        RowMapper.fromCursor(this, cursor);
    }

    public StoryRow(ContentValues values) {
        RowMapper.fromValues(this, values);
    }

    public long saveToDB() {
        return getTable().save(this);
    }

    private static AccountService getTable() {
        return AppContext.tables.story;
    }
}
