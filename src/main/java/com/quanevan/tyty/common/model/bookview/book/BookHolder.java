package com.quanevan.tyty.common.model.bookview.book;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eFolderType;
import com.quanevan.service.social.model.eOpenType;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.provider.table.BookRow;
import com.quanevan.tyty.common.provider.table.LessonCoverRow;

import java.util.List;

/**
 * A book of the user's shelf: its stored row, under the media id it was opened with.
 */
public class BookHolder {

    private BookRow mRow;
    private String mMediaId;
    /** The content of a home-made slide book; the shelf row holds none, so it stays null until set. */
    private BookItem mSlideInfo;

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

    /** The book's media id, as the row stores it. */
    public String getId() {
        return mRow.mediaId;
    }

    public eFolderType getFolderType() {
        return mRow.folderType;
    }

    public eContentType getContentType() {
        return mRow.contentType;
    }

    public eOpenType getOpenType() {
        return mRow.openType;
    }

    public String getCoverUrl() {
        return mRow.cover_url;
    }

    /** The age text the server gave the book (for example "3-6"). */
    public String getAgeRange() {
        return mRow.age;
    }

    /** The paid book kind the server gave the book ("Champion_Book", "Hulala_Book" ...). */
    public String getPaidBookType() {
        return mRow.paidBookType;
    }

    public String getDescription() {
        return mRow.desc;
    }

    /** Whether the book has an exam; false when the row has no extra JSON. */
    public boolean hasExam() {
        return mRow.extraJson != null && mRow.extraJson.hasExam;
    }

    public boolean hasSlideInfo() {
        return mSlideInfo != null;
    }

    public BookItem getSlideInfo() {
        return mSlideInfo;
    }

    public void setSlideInfo(BookItem slideInfo) {
        mSlideInfo = slideInfo;
    }

    /** Whether the book has lessons stored and every one of them is downloaded. */
    public boolean isDownloaded() {
        List<LessonCoverRow> lessons = LessonCoverRow.queryBookById(mRow.mediaId);
        for (LessonCoverRow lesson : lessons) {
            if (!lesson.isDownloaded) {
                return false;
            }
        }
        return !lessons.isEmpty();
    }

    /** The kind of media the book is fetched as: its content type's number, 0 when it has none. */
    public int getMediaType() {
        return mRow.contentType == null ? 0 : mRow.contentType.ordinal();
    }
}
