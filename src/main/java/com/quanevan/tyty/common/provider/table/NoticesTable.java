/*
 * Declares the notice table of notice id, content, date and category text, identified by id and
 * category, plus serverId when the session has one. The upgrade adds serverId for older databases.
 */
package com.quanevan.tyty.common.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.quanevan.common.db.common.Column;
import com.quanevan.common.db.common.DbQuery;
import com.quanevan.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.tyty.common.app.AppContext;

public class NoticesTable extends SQLLiteTabbleBase {
    public static final String TABLE_NAME = "notice";


    public static final String NOTICE_ID = "noticeId";
    public static final String NOTICE_CONTENT = "noticeContent";
    public static final String NOTICE_DATE = "noticeDate";
    public static final String NOTICE_CATEGORY = "noticeCategory";

    public NoticesTable() {
        super(TABLE_NAME, true);

        addColun("serverId", Column.EType.text, false);
        addColun(NOTICE_ID, Column.EType.text, false);
        addColun(NOTICE_CONTENT, Column.EType.text, false);
        addColun(NOTICE_DATE, Column.EType.text, false);
        addColun(NOTICE_CATEGORY, Column.EType.text, false);
    }

    @Override
    public long queryId(SQLiteDatabase db, ContentValues row) {

        if (AppContext.session.user.serverIdUser != null) {
            // Content and date are not in the key, so saving a notice with the same id and
            // category but new text resolves to the existing id, while the same noticeId in
            // another category is a separate row.
            return DbQuery.findId(db, TABLE_NAME, BaseColumns._ID, new String[]{"serverId", NOTICE_ID, NOTICE_CATEGORY}, row);
        } else {
            return DbQuery.findId(db, TABLE_NAME, BaseColumns._ID, new String[]{NOTICE_ID, NOTICE_CATEGORY}, row);
        }
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, oldVersion, newVersion);

        if (this.isIncludeChange(34, oldVersion, newVersion)) {
            // Existing notices receive the session's current serverIdUser as their serverId value.
            this.alterAddCol(db, "serverId", AppContext.session.user.serverIdUser);
        }
    }
}
