package com.quanevan.tyty.common.app;

import android.app.Activity;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.common.model.bookview.book.BookHolder;
import com.quanevan.tyty.common.provider.table.BookRow;

import callback.UploadCallback;
import download.ProgressListener;
import download2.DownloadSession;
import upload.FinishCallback;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.media.model.SLesson;
import com.quanevan.tyty.common.provider.table.LessonCoverRow;

/**
 * The books kept on the device: a book's row is read from the book table by its media id, and a
 * load fills the row from the server's media and stores it.
 */
public class BookManager {

    /** The book (content id) and lesson last opened for play; empty until one is. */
    private String currentContentId = "";
    private String currentLessonId = "";

    public String getCurrentContentId() {
        return currentContentId;
    }

    public String getCurrentLessonId() {
        return currentLessonId;
    }

    /** Marks this lesson of this book as the one being played. */
    public void setCurrentLesson(String contentId, String lessonId) {
        currentContentId = contentId == null ? "" : contentId;
        currentLessonId = lessonId == null ? "" : lessonId;
    }

    /** The stored book of this media id, or null when the device has none. */
    public BookHolder getBook(String mediaId) {
        BookRow row = BookRow.queryBookById(mediaId);
        return row == null ? null : new BookHolder(row, mediaId);
    }

    /**
     * With useCache a book already in the table is handed back as it is; otherwise (or when it is
     * not stored yet) its media is fetched, copied into the holder's row and saved. The callback
     * gets false when the fetch fails.
     */
    public void load(BookHolder holder, boolean useCache, Activity activity, UploadCallback<BookHolder> callback) {
        if (useCache && BookRow.queryBookById(holder.getContentId()) != null) {
            callback.onResult(true, holder);
            return;
        }
        ServiceApi.mediaService.getMedia(holder.getContentId(), (response, e) -> {
            if (!ResponseChecker2.check(response, e, "") || response.media == null) {
                callback.onResult(false, holder);
                return;
            }
            BookRow row = holder.getRow();
            row.fromSMedia(response.media);
            row.saveToDB();
            callback.onResult(true, holder);
        });
    }

    /**
     * Loads the book of this media id so its lessons can be played: the stored book, else a new
     * row of the signed-in user's, as the book screen loads a paper.
     */
    public void openLesson(Activity activity, String mediaId, UploadCallback<BookHolder> callback) {
        BookHolder holder = getBook(mediaId);
        if (holder == null) {
            BookRow row = new BookRow();
            row.userId = AppContext.session.user.userId;
            row.mediaId = mediaId;
            holder = new BookHolder(row, mediaId);
        }
        load(holder, true, activity, callback);
    }

    /**
     * Fetches the book from the server, whatever is stored, then its lessons, and stores both so
     * the book opens on the device with its catalog; the callback gets false when a fetch fails.
     * The media type and session only name the load.
     */
    public void download(BookHolder holder, int mediaType, DownloadSession session, ProgressListener progress, UploadCallback<BookHolder> callback) {
        load(holder, false, null, (loaded, book) -> {
            if (!loaded) {
                callback.onResult(false, holder);
                return;
            }
            ServiceApi.mediaService.getLessons(holder.getContentId(), null, (response, e) -> {
                if (!ResponseChecker2.check(response, e, "") || response.lessons == null) {
                    callback.onResult(false, holder);
                    return;
                }
                for (SLesson lesson : response.lessons) {
                    new LessonCoverRow(lesson, holder.getContentId()).saveToDB();
                }
                callback.onResult(true, holder);
            });
        });
    }

    /**
     * Removes the signed-in user's stored copy of the book (with its lessons when asked; the book
     * keeps no files of its own, so deleteFiles changes nothing), then tells done.
     */
    public void delete(String mediaId, boolean deleteFiles, boolean deleteLessons, UploadCallback<BaseResponse> loadCallback, FinishCallback done) {
        if (deleteLessons) {
            LessonCoverRow.delLessonInBook(mediaId);
        }
        BookRow.deleteBookDBInUser(mediaId, AppContext.session.user.userId);
        loadCallback.onResult(true, null);
        done.onFinish(true);
    }
}
