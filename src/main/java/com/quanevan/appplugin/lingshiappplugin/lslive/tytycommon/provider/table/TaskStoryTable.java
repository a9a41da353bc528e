/*
 * Schema for task stories: serverId, elm_task_id, and an extraJson text column that carries the
 * whole record as JSON. queryId keys rows on elm_task_id, and adds serverId while serverIdUser is
 * non-null. upgradeTable adds serverId after the base upgrade, for the step that isIncludeChange
 * ties to 34.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.Column;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class TaskStoryTable extends SQLLiteTabbleBase {
    private static final String TABNAME = "ListenStory";

    public static final String COL_ELM_TASK_ID      = "elm_task_id";

    /**
     * Names the column that TaskStoryRow reads into its extraJson field and parses as a TaskStory.
     */
    public static final String COL_EXTRA_JGON      = "extraJson";

    public TaskStoryTable() {
        // Unlike the other tables in this package, this one passes false as the base constructor's
        // second argument.
        super(TABNAME, false);

        addColun("serverId", Column.EType.text, false);
        addColun(COL_ELM_TASK_ID, Column.EType.text, false);
        addColun(COL_EXTRA_JGON, Column.EType.text, true);
    }

    @Override
    public long queryId(SQLiteDatabase db, ContentValues values) {
        // For example, with serverIdUser set, two rows with the same elm_task_id under different
        // serverId values are separate keys.
        if(Global.common.config.serverIdUser!=null){
            return DBHelper.queryId(db, TABLE_NAME, "_id", new String[] {"serverId",COL_ELM_TASK_ID}, values);
        }

        return DBHelper.queryId(db, TABLE_NAME, "_id", new String[] {COL_ELM_TASK_ID}, values);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, oldVersion, newVersion);

        if(isIncludeChange(34, oldVersion, newVersion)){
            alterAddCol(db, "serverId", Global.common.config.serverIdUser);
        }
    }
}
