package com.quanevan.tyty.common.model.bookview.book;

import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.provider.table.BookRow;

/**
 * A book of the user's shelf: its stored row, under the media id it was opened with.
 */
public class BookHolder {

    private BookRow mRow;
    private String mMediaId;

    public BookHolder() {
        this(new BookRow(), null);
    }

    public BookHolder(BookRow row, String mediaId) {
        mRow = row;
        mMediaId = mediaId;
    }

    /** The stored row, which a load fills from the server's media. */
    public BookRow getRow() {
        return mRow;
    }

    /** The id the book is shared and opened under. */
    public String getContentId() {
        return mMediaId;
    }

    public String getTitle() {
        return mRow.title;
    }

    public eBookType getBookType() {
        return mRow.booktype;
    }

    /** 0 when the row has no extra JSON. */
    public int getLessonCount() {
        return mRow.extraJson != null ? mRow.extraJson.lessonCount : 0;
    }
}
