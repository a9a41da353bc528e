/*
 * Reads and writes rows of the lesson audio table. queryAll turns each cursor row into an object
 * through RowMapper, and saveToDB inserts one object into the same lessonAudios table that
 * getTable exposes.
 */
package com.quanevan.tyty.common.model.update.v1;

import android.database.Cursor;

import com.quanevan.common.db.common.RowMapper;
import com.quanevan.common.db.common.TableRowBase;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.provider.table.eLessonAudioType;

import java.util.ArrayList;

import tables.AccountService;

/**
 * Row model for the lesson audio table. Fields are filled through RowMapper from a cursor.
 */
public class LessonAudioRowV0 extends TableRowBase {
    public String lessonId;
    public String audio_url;
    public String audio_local;
    public String audioserverId;
    public String modifydate;
    public String audio_times;
    public eLessonAudioType audiotype;

    public LessonAudioRowV0(Cursor cursor) {
        RowMapper.fillFromCursor(this, cursor);
    }

    /**
     * Any exception from the query or from mapping a row is printed and swallowed. The caller then
     * gets only the rows read before the failure, or an empty list. The finally block closes the
     * cursor on every path where it was opened.
     */
    public static ArrayList<LessonAudioRowV0> queryAll() {
        ArrayList<LessonAudioRowV0> allBooks = new ArrayList<>();

        Cursor lessonBooks = null;
        try {
            lessonBooks = AppContext.database.lessonAudios.query(null, null, null, null);
            if (lessonBooks != null) {
                lessonBooks.moveToFirst();
                lessonBooks.moveToFirst();

                while (!lessonBooks.isAfterLast()) {
                    allBooks.add(new LessonAudioRowV0(lessonBooks));
                    lessonBooks.moveToNext();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (lessonBooks != null) {
                lessonBooks.close();
            }
        }

        return allBooks;
    }

    /**
     * Public here, unlike the private getTable of the other row classes. saveToDB reaches the same
     * table directly instead of through this method.
     */
    public static AccountService getTable() {
        return AppContext.database.lessonAudios;
    }

    public long saveToDB() {
        long rowId = AppContext.database.lessonAudios.insert(this);
        return rowId;
    }
}
