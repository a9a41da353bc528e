/*
 * Declares the chathistory table's columns, decides which stored row a new entry matches, and adds
 * the role and serverId columns to older databases.
 */
package com.quanevan.tyty.common.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.quanevan.common.db.common.Column.EType;
import com.quanevan.common.db.common.QueryIdHelper;
import com.quanevan.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.tyty.common.app.AppContext;

public class ChatHistoryTable extends SQLLiteTabbleBase {

    public static final String TABLE_NAME = "chathistory";

    public static final String COL_CHAT_TYPE = "chattype";
    public static final String COL_CHATTER_ID = "chatterid";
    public static final String COL_CHAT_PHOTOURL = "photourl";
    public static final String COL_CHAT_TITLE = "title";
    public static final String COL_HX_USERNAME = "hxUsername";
    public static final String COL_CHAT_OWNERUSERID = "ownerUserId";
    public static final String COL_ROLE = "role";

    public ChatHistoryTable() {
        super(TABLE_NAME, true);

        addColun("serverId", EType.text, false);
        addColun(COL_CHAT_OWNERUSERID, EType.text, false);
        addColun(COL_CHAT_TYPE, EType.text, false);
        addColun(COL_CHATTER_ID, EType.text, false);
        addColun(COL_HX_USERNAME, EType.text, false);
        addColun(COL_CHAT_TITLE, EType.text, true);
        addColun(COL_CHAT_PHOTOURL, EType.text, true);
        addColun(COL_ROLE, EType.text, true);
    }


    /**
     * With a server user id set, an entry is matched on serverId, owner, chat type and chatter id.
     * Without one, serverId is left out, so rows from different servers that share the other three
     * values match each other.
     */
    @Override
    public long queryId(SQLiteDatabase db, ContentValues row) {

        if (AppContext.global.server.serverIdUser != null) {
            return QueryIdHelper.queryIdByColumns(db, TABLE_NAME,
                    BaseColumns._ID, new String[]{"serverId", COL_CHAT_OWNERUSERID, COL_CHAT_TYPE, COL_CHATTER_ID}, row);
        } else {
            return QueryIdHelper.queryIdByColumns(db, TABLE_NAME,
                    BaseColumns._ID, new String[]{COL_CHAT_OWNERUSERID, COL_CHAT_TYPE, COL_CHATTER_ID}, row);
        }


    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, oldVersion, newVersion);

        // Example: upgrading from 15 to 16 passes 15 < 16 and 16 >= 16, which adds role with
        // "initRole" for existing rows. Upgrades starting at 16 or later skip this step.
        if (oldVersion < 16 && newVersion >= 16) {
            alterAddCol(db, COL_ROLE, "initRole");
        }
        // Existing rows take the server user id current at upgrade time.
        if(isIncludeChange(34, oldVersion, newVersion))
            alterAddCol(db, "serverId", AppContext.global.server.serverIdUser);

    }
}
