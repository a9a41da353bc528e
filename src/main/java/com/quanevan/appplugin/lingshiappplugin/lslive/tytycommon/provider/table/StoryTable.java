/*
 * Schema for the Story table and its migration steps. queryId keys rows on storyId, and adds
 * serverId whenever serverIdUser is non-null. After the base upgrade, upgradeTable applies
 * version-gated steps in order: a table rebuild at 26, the extraJson column at 33, and serverId at
 * 34.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.Column;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class StoryTable extends SQLLiteTabbleBase {
    public static final String TABLE_NAME = "Story";

    public static final String COL_STORY_ID       = "storyId";

    public static final String COL_AUDIO_URL       = "audio_url";
    public static final String COL_AUDIO_LOCAL     = "audio_local";
    public static final String COL_AUDIO_TIMES       = "audio_times";

    public StoryTable() {
        super(TABLE_NAME, true);

        addColun("serverId", Column.EType.text, false);

        addColun(COL_STORY_ID, Column.EType.text, false);

        addColun(COL_AUDIO_URL, Column.EType.text, false);
        addColun(COL_AUDIO_LOCAL, Column.EType.text, true);
        addColun(COL_AUDIO_TIMES, Column.EType.text, false);

        addColun("extraJson", Column.EType.text, true);
    }

    @Override
    public long queryId(SQLiteDatabase db, ContentValues values) {

        if(Global.common.config.serverIdUser!=null){
            return DBHelper.queryId(db, TABLE_NAME, "_id", new String[] {"serverId", COL_STORY_ID}, values);
        }

        return DBHelper.queryId(db, TABLE_NAME, "_id", new String[] {COL_STORY_ID}, values);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, oldVersion, newVersion);

        // Example: an upgrade from 25 to 34 passes all three checks. Because 25 <= 25 and 34 >=
        // 26, the table is rebuilt; because 25 <= 32 and 34 >= 33, alterAddCol runs for extraJson;
        // serverId then follows if isIncludeChange accepts 34. An upgrade from 30 skips the
        // rebuild.
        if (oldVersion <= 25 && newVersion >= 26) {
            recreateTable(db, null);
        }
        // The checks are independent ifs, not else-ifs, so a single upgrade across several
        // versions runs each matching step in sequence.
        if (oldVersion <= 32 && newVersion >= 33) {
            alterAddCol(db, "extraJson", "");
        }

        if(isIncludeChange(34, oldVersion, newVersion)){
            alterAddCol(db, "serverId", Global.common.config.serverIdUser);
        }
    }
}
