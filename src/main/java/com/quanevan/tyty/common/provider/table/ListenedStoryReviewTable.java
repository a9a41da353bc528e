/*
 * Declares the ListenedStoryReview table of user and review id pairs, scoped by serverId when the
 * session has one. The upgrade adds serverId for databases created before that column existed.
 */
package com.quanevan.tyty.common.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.quanevan.common.db.common.Column;
import com.quanevan.common.db.common.DbQuery;
import com.quanevan.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.tyty.common.app.AppContext;

public class ListenedStoryReviewTable extends SQLLiteTabbleBase {
    public static final String TABLE_NAME = "ListenedStoryReview";

    public static final String COL_USER_ID = "userId";
    public static final String COL_REVIEW_ID = "reviewId";

    public ListenedStoryReviewTable() {
        super(TABLE_NAME, true);

        addColun("serverId", Column.EType.text, false);
        addColun(COL_USER_ID, Column.EType.text, false);
        addColun(COL_REVIEW_ID, Column.EType.text, false);
    }

    @Override
    public long queryId(SQLiteDatabase db, ContentValues row) {
        if (AppContext.session.user.serverIdUser != null) {
            // Key is userId and reviewId, plus serverId when present, so saving the same review
            // for the same user twice resolves to one id.
            return DbQuery.findId(db, TABLE_NAME, BaseColumns._ID, new String[]{"serverId", COL_USER_ID, COL_REVIEW_ID}, row);
        } else {
            return DbQuery.findId(db, TABLE_NAME, BaseColumns._ID, new String[]{COL_USER_ID, COL_REVIEW_ID}, row);
        }
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, oldVersion, newVersion);

        if (this.isIncludeChange(34, oldVersion, newVersion)) {
            // Existing rows receive the session's current serverIdUser as their serverId value.
            this.alterAddCol(db, "serverId", AppContext.session.user.serverIdUser);
        }
    }
}
