/*
 * Maps rows of the books table to public fields and back. queryAllBooks queries
 * AppContext.database.books with no filter and builds one object per cursor row, and the cursor
 * constructor hands that row to RowMapper. saveToDB inserts the object into the same table.
 */
package com.quanevan.tyty.common.model.update.v1;

import android.content.ContentValues;
import android.database.Cursor;

import com.quanevan.common.db.common.RowMapper;
import com.quanevan.common.db.common.TableRowBase;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;

import tables.AccountService;

/**
 * Row model for the books table. Fields are filled through RowMapper from a cursor or from
 * ContentValues.
 */
public class BookRowV0 extends TableRowBase {

    public String userId;
    public String cover_url;
    public String cover_local;

    public int book_version = 0;

    public String mediaId;
    public String age;
    public eBookType booktype;
    public String title;

    public BookRowV0() {
    }

    /**
     * A null cursor gives an empty list. On an empty cursor, moveToFirst leaves isAfterLast true,
     * so the loop adds nothing. The cursor is closed only after the loop has finished.
     */
    public static ArrayList<BookRowV0> queryAllBooks() {
        Cursor lessonCovers = AppContext.database.books.query(null, null, null, null);
        ArrayList<BookRowV0> allBooks = new ArrayList<>();
        if (lessonCovers == null) {
            return allBooks;
        } else {
            lessonCovers.moveToFirst();
            while (!lessonCovers.isAfterLast()) {
                allBooks.add(new BookRowV0(lessonCovers));
                lessonCovers.moveToNext();
            }
            lessonCovers.close();
        }
        return allBooks;
    }

    /**
     * The cursor must already be on the row to read. queryAllBooks moves it forward after each
     * call.
     */
    public BookRowV0(Cursor cursor) {
        RowMapper.fillFromCursor(this, cursor);
    }

    public BookRowV0(ContentValues values) {
        RowMapper.fillFromValues(this, values);
    }

    protected static AccountService getTable() {
        return AppContext.database.books;
    }

    /**
     * Returns the row id that the books table's insert gives back for this object.
     */
    public long saveToDB() {
        long rowId = AppContext.database.books.insert(this);
        return rowId;
    }

}
