/*
 * Stores UserLessonExtra objects in the UserLessonExtra table. The static saveToDB serializes one
 * into extraJson under the current user's id and its lesson id, and queryAll reads them back for a
 * given user. Rows go through Global.db.userLessonExtraTable, whose queryId matches on userId and
 * lessonId, plus serverId while serverIdUser is set. Deletes are scoped by the server selection,
 * except deleteAll.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.database.Cursor;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBSelection;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.TableRowBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteOpertator;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.Gson;

public class UserLessonExtraRow extends TableRowBase implements Serializable {
    public String serverId;
    public String userId;
    public String lessonId;

    public String extraJson;

    public UserLessonExtraRow() {
        // Reads serverId from Global config when the row is created, so a row saved later still
        // carries the setting from construction time.
        this.serverId = Global.common.config.serverIdUser;
    }

    public UserLessonExtraRow(Cursor cursor) {
        DBUtils.fromCursor(this, cursor);
    }

    public static void delete(String userId, String lessonId) {
        // Narrows the server selection by both userId and lessonId, so only that user's entry for
        // that lesson is removed.
        DBSelection sel = selectionWithServerId().addParameter(UserLessonExtraTable.COL_USER_ID, userId).addParameter(UserLessonExtraTable.COL_LESSON_ID, lessonId);
        getTable().delete(sel);
    }

    public static void deleteAll() {
        getTable().delete(null, null);
    }

    // Always reports -1; failures are only logged.
    public long saveToDB() {
        try {
            getTable().saveToDB(this);
        } catch (Exception ex) {
            // On failure, the stack trace is printed and the table's file status text is logged
            // through LSLogUtils.e, and then the exception is swallowed.
            ex.printStackTrace();
            LSLogUtils.e(getTable().getFileStatusInfo());
        }
        return -1;
    }

    private static SQLLiteOpertator getTable() {
        return Global.db.userLessonExtraTable;
    }

    public static ArrayList<UserLessonExtra> queryAll(String userId) {
        Cursor cursor = null;
        try {
            Gson d = new Gson();
            cursor = getTable().query(null,
                    selectionWithServerId().addParameter(UserLessonExtraTable.COL_USER_ID, userId), null);
            ArrayList<UserLessonExtra> arr = new ArrayList<>();
            // Returns an empty list, never null, when the query yields no cursor; the finally
            // block closes the cursor on every path.
            if (cursor == null) {
                return arr;
            }

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                UserLessonExtraRow row = new UserLessonExtraRow(cursor);
                UserLessonExtra data = d.fromJson(row.extraJson, UserLessonExtra.class);
                // The lessonId from the column overwrites whatever the JSON held, while serverId
                // stays as it was in the JSON.
                data.lessonId = row.lessonId;
                arr.add(data);
                cursor.moveToNext();
            }

            return arr;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static long saveToDB(UserLessonExtra olderUle) {
        // Returns -1 without writing anything when Global.isAliCatApp() is true.
        if (Global.isAliCatApp())
            return -1;

        UserLessonExtraRow ule = new UserLessonExtraRow();
        ule.userId = Global.user.profile.userId;
        ule.lessonId = olderUle.lessonId;
        // The whole argument, including its own serverId and lessonId, becomes the JSON; userId
        // comes from Global.user.profile, not from the argument. The result is that of the
        // instance saveToDB, so this path also reports -1.
        ule.extraJson = new Gson().toJson(olderUle);
        return ule.saveToDB();
    }
}
