/*
 * Declares the chat history table and identifies a conversation by owner user id, chat type and
 * chatter id. serverId joins that key once a server user id is configured. upgradeTable adds role
 * for upgrades crossing 16, and adds serverId for the step checked by isIncludeChange at 34.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.Column;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class ChatHistoryTable extends SQLLiteTabbleBase
{
    public static final String TABLE_NAME           = "chathistory";
    public static final String COL_CHAT_OWNERUSERID = "ownerUserId";
    public static final String COL_CHAT_TYPE        = "chattype";
    public static final String COL_CHATTER_ID       = "chatterid";
    public static final String COL_HX_USERNAME      = "hxUsername";
    public static final String COL_CHAT_TITLE       = "title";
    public static final String COL_CHAT_PHOTOURL    = "photourl";
    public static final String COL_ROLE             = "role";

    public ChatHistoryTable()
    {
        super(TABLE_NAME, true);

        addColun("serverId", Column.EType.text, false);

        addColun(COL_CHAT_OWNERUSERID, Column.EType.text, false);
        addColun(COL_CHAT_TYPE, Column.EType.text, false);
        addColun(COL_CHATTER_ID, Column.EType.text, false);
        addColun(COL_HX_USERNAME, Column.EType.text, false);

        addColun(COL_CHAT_TITLE, Column.EType.text, true);
        addColun(COL_CHAT_PHOTOURL, Column.EType.text, true);
        addColun(COL_ROLE, Column.EType.text, true);

    }

    @Override
    public long queryId(SQLiteDatabase db, ContentValues cv)
    {
        // 由于serveuserId新增,为兼容老版本,这里作兼容操作
        if(Global.common.config.serverIdUser != null) {
            return DBHelper.queryId(db, TABLE_NAME, "_id", new String[]{"serverId", COL_CHAT_OWNERUSERID,
                    COL_CHAT_TYPE, COL_CHATTER_ID}, cv);
        }
        return DBHelper.queryId(db, TABLE_NAME, "_id", new String[]{COL_CHAT_OWNERUSERID,
                COL_CHAT_TYPE, COL_CHATTER_ID}, cv);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        super.upgradeTable(db, oldVersion, newVersion);

        // Crossing 16 seeds role with "initRole": 15→20 runs this block, while 16→20 skips it.
        if (oldVersion < 16 && newVersion >= 16)
        {
            alterAddCol(db, COL_ROLE, "initRole");
        }
        if (isIncludeChange(34, oldVersion, newVersion)) {
            alterAddCol(db, "serverId", Global.common.config.serverIdUser);
        }
    }
}
