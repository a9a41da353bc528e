/*
 * Declares the ListenedStoryReview table with serverId, userId and reviewId text columns.
 * Databases older than schema version 34 gain serverId during upgrade. queryId treats the pair of
 * user id and review id, plus serverId when configured, as a row's identity.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.Column;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

/**
 * 已听评故事表
 *
 */
public class ListenedStoryReviewTable extends SQLLiteTabbleBase {

    public static final String TABLE_NAME = "ListenedStoryReview";
    public static final String COL_USER_ID = "userId";
    public static final String COL_REVIEW_ID = "reviewId";

    public ListenedStoryReviewTable() {
        super(TABLE_NAME, true);
        this.addColun("serverId", Column.EType.text, false);
        this.addColun(COL_USER_ID, Column.EType.text, false);
        this.addColun(COL_REVIEW_ID, Column.EType.text, false);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, oldVersion, newVersion);

        // The current serverIdUser is the value passed for the new serverId column.
        if (isIncludeChange(34, oldVersion, newVersion)) {
            // 添加服务器id字段
            this.alterAddCol(db, "serverId", Global.common.config.serverIdUser);
        }
    }

    @Override
    public long queryId(SQLiteDatabase db, ContentValues value) {
        // Including userId lets the same reviewId be stored once per user rather than once
        // overall.
        if (Global.common.config.serverIdUser != null) {
            // 多服务器模式，则使用服务器+用户id查询唯一
            return DBHelper.queryId(db, TABLE_NAME, "_id", new String[] { "serverId", COL_USER_ID, COL_REVIEW_ID }, value);
        }
        else {
            return DBHelper.queryId(db, TABLE_NAME, "_id", new String[] { COL_USER_ID, COL_REVIEW_ID }, value);
        }
    }

}
