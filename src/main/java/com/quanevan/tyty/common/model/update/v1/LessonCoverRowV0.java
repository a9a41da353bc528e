/*
 * Row model for the lesson cover table, holding media paths, category and lesson positions, and
 * progress counters. queryAll reads every row returned by an unfiltered query through RowMapper.
 * saveToDB inserts one object, and deleteAll removes rows with no selection given. Objects can
 * also be filled from ContentValues or built empty with field defaults.
 */
package com.quanevan.tyty.common.model.update.v1;

import android.content.ContentValues;
import android.database.Cursor;

import com.quanevan.common.cominterface.iNoObfuscateMember;
import com.quanevan.common.db.common.RowMapper;
import com.quanevan.tyty.common.app.AppContext;

import java.io.Serializable;
import java.util.ArrayList;

import tables.AccountService;

public class LessonCoverRowV0 implements Serializable, iNoObfuscateMember {
    public String lessonId;
    public String showId;
    public String audio_url;
    public String audio_local;
    public String video_url;
    public String video_local;
    public int category_index;
    public String category_title;
    public int lesson_index;
    public String lesson_title;
    public boolean has_video;
    public boolean has_audio;
    public boolean has_photo;
    /**
     * Defaults apply only to objects made with the no-argument constructor, or to fields that
     * RowMapper leaves unset. The is_ counters start at 0 and isDownloaded starts at false.
     */
    public boolean isDownloaded = false;
    public int is_readed = 0;
    public int is_recorded = 0;
    public int is_exercised = 0;
    public int is_dubbinged = 0;
    public int lesson_version = 0;

    public String mediaId;
    public String cover_local;

    /**
     * try-with-resources closes the cursor on both the normal and the exceptional path. When the
     * query returns null, Java skips close for a null resource, so the early return is still
     * valid.
     */
    public static ArrayList<LessonCoverRowV0> queryAll() {
        try (Cursor lessonCovers = getTable().query(null, null, null, null)) {
            ArrayList<LessonCoverRowV0> allBooks = new ArrayList<>();
            if (lessonCovers == null)
                return allBooks;
            lessonCovers.moveToFirst();
            while (!lessonCovers.isAfterLast()) {
                allBooks.add(new LessonCoverRowV0(lessonCovers));
                lessonCovers.moveToNext();
            }
            return allBooks;
        }
    }

    public LessonCoverRowV0() {
    }

    public LessonCoverRowV0(Cursor cursor) {
        RowMapper.fillFromCursor(this, cursor);
    }

    public LessonCoverRowV0(ContentValues values) {
        RowMapper.fillFromValues(this, values);
    }

    /**
     * Passes no selection and no arguments to the lessonCovers table's delete.
     */
    public static void deleteAll() {
        AppContext.database.lessonCovers.delete(null, null);
    }

    /**
     * Used only by queryAll. deleteAll and saveToDB name AppContext.database.lessonCovers
     * directly, which is the same table.
     */
    private static AccountService getTable() {
        return AppContext.database.lessonCovers;
    }

    public long saveToDB() {
        long rowId = AppContext.database.lessonCovers.insert(this);
        return rowId;
    }
}
