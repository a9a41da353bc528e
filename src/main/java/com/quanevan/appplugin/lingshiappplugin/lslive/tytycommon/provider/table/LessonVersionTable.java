/*
 * Declares the LessonVersion2 table, which records a latest version number per lesson and content
 * type, scoped by serverId when a server id is configured. upgradeTable adds no columns of its own
 * and only defers to the base class.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.Column;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

/**
 * 课本版本
 */
public class LessonVersionTable extends SQLLiteTabbleBase {

    public static final String	TABLE_NAME   = "LessonVersion2";
    public static final String	COL_LESSON_ID = "lessonId";
    public static final String	COL_CONTENT_TYPE = "contentType";
    /**
     * The stored column name is latestVersion, although the constant is named COL_VERSION.
     */
    public static final String	COL_VERSION = "latestVersion";

    public LessonVersionTable() {
        super(TABLE_NAME, true);
        this.addColun("serverId", Column.EType.text, false);
        this.addColun(COL_LESSON_ID, Column.EType.text, false);
        this.addColun(COL_CONTENT_TYPE, Column.EType.text, true);
        this.addColun(COL_VERSION, Column.EType.number, true);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, oldVersion, newVersion);
    }

    @Override
    public long queryId(SQLiteDatabase db, ContentValues value) {
        // The key is lessonId plus contentType, with serverId in front when serverIdUser is set.
        // One lesson can therefore hold a separate version per content type.
        if (Global.common.config.serverIdUser != null) {
            // 多服务器模式，则加上服务器id查询唯一
            return DBHelper.queryId(db, TABLE_NAME, "_id", new String[] { "serverId", COL_LESSON_ID, COL_CONTENT_TYPE }, value);
        }
        else {
            return DBHelper.queryId(db, TABLE_NAME, "_id", new String[] { COL_LESSON_ID, COL_CONTENT_TYPE }, value);
        }
    }

}
