/*
 * Declares the notice table's text columns, including serverId, and supplies queryId, which picks
 * the key columns handed to DBHelper.queryId to find a row's _id. Whether serverId is part of that
 * key depends on Global.common.config.serverIdUser at call time, so the same values can be keyed
 * differently as that setting changes. upgradeTable runs the base upgrade first and then adds
 * serverId for the step that isIncludeChange ties to version 34.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.Column;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class NoticesTable extends SQLLiteTabbleBase {

    public static final String TABLE_NAME = "notice";

    public static final String NOTICE_ID = "noticeId";
    public static final String NOTICE_DATE = "noticeDate";

    public static final String NOTICE_CATEGORY = "noticeCategory";

    public static final String NOTICE_CONTENT = "noticeContent";

    public NoticesTable() {
        super(TABLE_NAME, true);

        // serverId has no constant; queryId and upgradeTable refer to it by the literal name, so
        // the spelling must match in all three places.
        addColun("serverId", Column.EType.text, false);

        addColun(NOTICE_ID, Column.EType.text, false);
        addColun(NOTICE_CONTENT, Column.EType.text, false);
        addColun(NOTICE_DATE, Column.EType.text, false);
        addColun(NOTICE_CATEGORY, Column.EType.text, false);
    }

    @Override
    public long queryId(SQLiteDatabase db, ContentValues values) {

        // With serverIdUser set, a notice is keyed by serverId, noticeId and noticeCategory;
        // without it, by noticeId and noticeCategory only. Either way, notices with the same id
        // but different categories stay distinct.
        if(Global.common.config.serverIdUser!=null){
            return DBHelper.queryId(db, TABLE_NAME, "_id", new String[] {"serverId", NOTICE_ID,NOTICE_CATEGORY}, values);
        }

        return DBHelper.queryId(db, TABLE_NAME, "_id", new String[] {NOTICE_ID,NOTICE_CATEGORY}, values);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, oldVersion, newVersion);

        if(isIncludeChange(34, oldVersion, newVersion)){
            // Runs only after super.upgradeTable has finished, and passes whatever serverIdUser
            // holds at upgrade time as the third argument.
            alterAddCol(db, "serverId", Global.common.config.serverIdUser);
        }
    }
}
