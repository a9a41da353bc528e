/*
 * Declares the ListenAudioTime table, which keeps a play count per audio URL. serverId joins this
 * table at schema version 65, later than the version-34 step the other tables use. queryId uses
 * the URL, plus serverId when configured, to find an existing row.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.Column;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

/**
 * 听力音频的次数
 */
public class ListenAudioTable extends SQLLiteTabbleBase {

    public static final String	TABLE_NAME       = "ListenAudioTime";
    public static final String	COL_AUDIO_URL    = "audio_url";
    public static final String	COL_AUDIO_TIMES  = "audio_times";

    public ListenAudioTable() {
        super(TABLE_NAME, false);

        this.addColun("serverId", Column.EType.text, false);

        this.addColun(COL_AUDIO_URL, Column.EType.text, true);
        // audio_times holds the count. audio_url is the match key in queryId.
        this.addColun(COL_AUDIO_TIMES, Column.EType.number, false);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, oldVersion, newVersion);

        // The current serverIdUser is the value passed for the added serverId column.
        if (isIncludeChange(65, oldVersion, newVersion)) {
            // 添加服务器id字段
            this.alterAddCol(db, "serverId", Global.common.config.serverIdUser);
        }
    }

    @Override
    public long queryId(SQLiteDatabase db, ContentValues value) {
        if (Global.common.config.serverIdUser != null) {
            // 多服务器模式，则加上服务器id查询唯一
            return DBHelper.queryId(db, TABLE_NAME, "_id", new String[] { "serverId", COL_AUDIO_URL }, value);
        }
        else {
            return DBHelper.queryId(db, TABLE_NAME, "_id", new String[] { COL_AUDIO_URL }, value);
        }
    }

}
