/*
 * Declares the LocalRecord table of recordings per user and lesson, with columns for upload state,
 * offline flag, duration and content type. upgradeTable adds contentType, recordOffline and
 * serverId when an upgrade crosses the version that introduced each one. queryId identifies a row
 * by user and lesson, with serverId first when one is configured.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.Column;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class LocalRecordTable extends SQLLiteTabbleBase {

    public static final String TABLE_NAME = "LocalRecord";

    public static final String COL_USER_ID = "userId";
    public static final String COL_LESSON_ID = "lessonId";
    public static final String COL_Media_ID = "mediaId";
    public static final String COL_RECORD = "record";
    public static final String COL_RECORD_TIMES = "times";
    public static final String COL_UPLOADED = "uploaded";
    public static final String COL_STORY_ID = "storyId";
    public static final String COL_CONTENTTYPE = "contentType";
    public static final String COL_RECORD_OFFLINE = "recordOffline";

    public LocalRecordTable() {
        super(TABLE_NAME, true);
        this.addColun("serverId", Column.EType.text, false);

        this.addColun(COL_USER_ID, Column.EType.text, false);
        this.addColun(COL_Media_ID, Column.EType.text, false);
        this.addColun(COL_LESSON_ID, Column.EType.text, false);
        this.addColun(COL_RECORD, Column.EType.text, false);
        this.addColun(COL_RECORD_TIMES, Column.EType.text, false);
        this.addColun(COL_STORY_ID, Column.EType.text, true);
        this.addColun(COL_UPLOADED, Column.EType.number, true);
        this.addColun(COL_CONTENTTYPE, Column.EType.number, true);
        this.addColun(COL_RECORD_OFFLINE, Column.EType.number, true);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, oldVersion, newVersion);
        // 新增contentType：故事或者课件
        if (oldVersion < 14 && newVersion >= 14) {
            // Runs only when the old version is below 14 and the new one is 14 or more. EduStory
            // is the value passed for the new column.
            this.alterAddCol(db, COL_CONTENTTYPE, eContentType.EduStory.toString());
        }
        // Equivalent to oldVersion < 32. For an upgrade from 20 to 33, recordOffline is added with
        // 0, while the contentType step above is skipped because 20 is not below 14.
        if (oldVersion <= 31 && newVersion >= 32) {
            // 添加离线录音字段
            this.alterAddCol(db, COL_RECORD_OFFLINE, 0);
        }
        // Unlike the two steps above, this one uses isIncludeChange. It passes the current
        // serverIdUser as the serverId value.
        if (isIncludeChange(34, oldVersion, newVersion)) {
            // 添加服务器id字段
            this.alterAddCol(db, "serverId", Global.common.config.serverIdUser);
        }
     }

    @Override
    public long queryId(SQLiteDatabase db, ContentValues value) {
        if (Global.common.config.serverIdUser != null) {
            // 多服务器模式，则使用服务器+用户id查询唯一
            return DBHelper.queryId(db, TABLE_NAME, "_id", new String[]{"serverId", COL_USER_ID, COL_LESSON_ID}, value);
        } else {
            // contentType is not part of the key, so one user's recordings for a lessonId are
            // matched as a single row whatever their content type.
            return DBHelper.queryId(db, TABLE_NAME, "_id", new String[]{COL_USER_ID, COL_LESSON_ID}, value);
        }
    }
}
