/*
 * Tracks which story reviews a user has listened to, one row per review for each user and server.
 * The constructor stamps serverId and userId from the session. The static helpers query a user's
 * rows into a list and delete one review, both scoped through selectionWithServerId. A
 * cursor-built row is filled by RowMapper.
 */
package com.quanevan.tyty.common.provider.table;

import android.database.Cursor;

import com.quanevan.common.db.common.RowMapper;
import com.quanevan.common.db.common.Selection;
import com.quanevan.common.db.common.TableRowBase;
import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;

import dbaccess.AccountService;

public class ListenedStoryReviewRow extends TableRowBase {

    public String serverId;
    public String userId;
    public String reviewId;

    public ListenedStoryReviewRow(String reviewId) {
        this.serverId = AppContext.session.user.serverIdUser;
        // userId comes from appSession.account while serverId comes from session.user; both
        // session objects must be initialised before a row is created.
        this.userId = AppContext.appSession.account.userId;
        this.reviewId = reviewId;
    }

    public static ArrayList<ListenedStoryReviewRow> queryListenedStoryReview(String userId) {
        Selection selection = selectionWithServerId().equal(ListenedStoryReviewTable.COL_USER_ID, userId);
        Cursor cursor = getTable().query(null, selection, null);

        // The try/finally closes the cursor on every path, including an exception thrown while
        // mapping a row.
        try {
            ArrayList<ListenedStoryReviewRow> progress = new ArrayList<>();

            // A null cursor yields an empty list, so callers never receive null.
            if (cursor == null) {
                return progress;
            }

            // iterate
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                progress.add(new ListenedStoryReviewRow(cursor));
                cursor.moveToNext();
            }
            return progress;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static void delReview(String userId, String reviewId) {
        // Removes only the given review for the given user within the current server scope.
        Selection selection = selectionWithServerId().equal(ListenedStoryReviewTable.COL_USER_ID, userId).equal(ListenedStoryReviewTable.COL_REVIEW_ID, reviewId);
        getTable().delete(selection);
    }

    public ListenedStoryReviewRow(Cursor cursor) {
        RowMapper.fromCursor(this, cursor);
    }

    public long saveToDB() {
        return getTable().save(this);
    }

    private static AccountService getTable() {
        return AppContext.tables.listenedStoryReview;
    }
}
