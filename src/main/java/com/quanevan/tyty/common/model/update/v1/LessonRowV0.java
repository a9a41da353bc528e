/*
 * Row model for the lessons table, with one object per file of a lesson, keyed by lessonId,
 * sub_index and type. queryAll maps each row of an unfiltered query through RowMapper, the field
 * constructor builds a new row in memory, and saveToDB inserts it through getTable.
 */
package com.quanevan.tyty.common.model.update.v1;

import android.database.Cursor;

import com.quanevan.common.cominterface.iNoObfuscateMember;
import com.quanevan.common.db.common.RowMapper;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.provider.table.eLessonRowType;

import java.util.ArrayList;

import tables.AccountService;

/**
 * Row model for the lessons table. Fields are filled through RowMapper or set by the field
 * constructor.
 */
public class LessonRowV0 implements iNoObfuscateMember {
    public String lessonId;
    public int sub_index;
    public String file_url;
    public String file_local;
    public eLessonRowType type;

    public String mediaId;

    public LessonRowV0() {
    }

    /**
     * The cursor is closed by try-with-resources even if a row fails to map. A null cursor returns
     * an empty list, and an empty cursor skips the loop.
     */
    public static ArrayList<LessonRowV0> queryAll() {
        try (Cursor lessonCovers = getTable().query(null, null, null, null)) {
            ArrayList<LessonRowV0> allBooks = new ArrayList<>();
            if (lessonCovers == null)
                return allBooks;
            lessonCovers.moveToFirst();
            while (!lessonCovers.isAfterLast()) {
                allBooks.add(new LessonRowV0(lessonCovers));
                lessonCovers.moveToNext();
            }

            return allBooks;
        }
    }

    /**
     * The parameter order differs from the field order: mediaId comes second and type third.
     * Callers passing positional strings must follow this signature, not the field list.
     */
    public LessonRowV0(String lessonId, String mediaId, eLessonRowType type, int sub_index, String file_url,
            String file_local) {
        this.lessonId = lessonId;
        this.type = type;
        this.sub_index = sub_index;
        this.file_url = file_url;
        this.file_local = file_local;
        this.mediaId = mediaId;
    }

    public LessonRowV0(Cursor cursor) {
        RowMapper.fillFromCursor(this, cursor);
    }

    private static AccountService getTable() {
        return AppContext.database.lessons;
    }

    /**
     * Goes through getTable, so it writes to AppContext.database.lessons.
     */
    public long saveToDB() {
        long rowId = getTable().insert(this);
        return rowId;
    }
}
