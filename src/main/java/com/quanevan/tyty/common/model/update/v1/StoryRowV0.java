/*
 * Row model for the stories table, holding a story's audio paths and audio_times. queryAll maps
 * each row of an unfiltered query through RowMapper into a list, and saveToDB inserts one object
 * into the same table.
 */
package com.quanevan.tyty.common.model.update.v1;

import android.database.Cursor;

import com.quanevan.common.cominterface.iNoObfuscateMember;
import com.quanevan.common.db.common.RowMapper;
import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;
import java.util.List;

import tables.AccountService;

public class StoryRowV0 implements iNoObfuscateMember {
    public String storyId;
    public String audio_url;
    public String audio_local;
    public String audio_times;

    /**
     * Returns an empty list for a null cursor. The cursor is closed only after the loop has read
     * every row.
     */
    public static List<StoryRowV0> queryAll() {
        Cursor cursor = getTable().query(null, null, null, null);
        ArrayList<StoryRowV0> stories = new ArrayList<>();
        if (cursor == null)
            return stories;

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            stories.add(new StoryRowV0(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return stories;
    }

    public StoryRowV0() {
    }

    public StoryRowV0(Cursor cursor) {
        RowMapper.fillFromCursor(this, cursor);
    }

    private static AccountService getTable() {
        return AppContext.database.stories;
    }

    public long saveToDB() {
        long rowId = getTable().insert(this);
        return rowId;
    }
}
