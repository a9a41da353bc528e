/*
 * Represents one review the user has listened to, stored in the listened-story-review table from
 * Global.db. New rows take serverId and userId from the global config and profile when they are
 * constructed. Queries and deletes start from the no-argument selectionWithServerId and add user
 * and review ids. Read results become rows one cursor position at a time.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.database.Cursor;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBSelection;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.TableRowBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteOpertator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.ArrayList;

/**
 * 已听评的故事
 */
public class ListenedStoryReviewRow extends TableRowBase {
    public String	serverId;	// 服务器id
    public String	userId;	    // 当前用户id
    public String   reviewId;   // 评语ID

    /**
     * 已听评的故事
     *
     * @param reviewId:已听评的ID
     */
    public ListenedStoryReviewRow(String reviewId) {
        // Both values are read once, when the object is built. A later change of server or user
        // does not update this row.
        this.serverId = Global.common.config.serverIdUser;
        this.userId = Global.user.profile.userId;
        this.reviewId = reviewId;
    }

    /**
     * @param cursor
     */
    public ListenedStoryReviewRow(Cursor cursor) {
        DBUtils.fromCursor(this, cursor);
    }

    private static SQLLiteOpertator getTable() {
        return Global.db.listenedStoryReviewTable;
    }

    /**
     * 删除听评故事
     *
     * @param userId:用户id
     * @param reviewId:已听评的id
     */
    public static void delReview(String userId, String reviewId) {
        // Removes only the row matching this user and review id within the selection that
        // selectionWithServerId builds.
        DBSelection se = TableRowBase.selectionWithServerId().addParameter(ListenedStoryReviewTable.COL_USER_ID, userId).addParameter(ListenedStoryReviewTable.COL_REVIEW_ID, reviewId);
        getTable().delete(se);
    }

    /**
     * 获取用户听评的故事
     *
     * @param userId:用户id
     * @return 已听评故事列表
     */
    public static ArrayList<ListenedStoryReviewRow> queryListenedStoryReview(String userId) {
        // Returns an empty list, never null, when the cursor is null or has no rows. The finally
        // block closes the cursor even if building a row throws.
        Cursor cur = getTable().query(null, TableRowBase.selectionWithServerId().addParameter(ListenedStoryReviewTable.COL_USER_ID, userId), null);
        try {
            ArrayList<ListenedStoryReviewRow> list = new ArrayList<ListenedStoryReviewRow>();
            if (cur != null) {
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    ListenedStoryReviewRow e = new ListenedStoryReviewRow(cur);
                    list.add(e);
                    cur.moveToNext();
                }
            }
            return list;
        } finally {
            if (cur != null)
                cur.close();
        }
    }

    /**
     * 数据保存到db
     */
    public long saveToDB() {
        // Unlike LessonRow.saveToDB, exceptions are not caught here and reach the caller.
        return getTable().saveToDB(this);
    }
}
