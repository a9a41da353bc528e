/*
 * Maps a user's lesson extras to rows keyed by user id and lesson id, under the selection from
 * selectionWithServerId. Writes take a UserLessonExtra, serialize it to extraJson and save it
 * through the table returned by getTable. Reads decode each row's JSON back and restore lessonId
 * from the row's column. delete removes one lesson's row for a user, and deleteAll passes no
 * selection to deleteRows.
 */
package com.quanevan.tyty.common.provider.table;

import android.database.Cursor;

import com.google.gson.Gson;
import com.quanevan.common.db.common.RowMapper;
import com.quanevan.common.db.common.Selection;
import com.quanevan.common.db.common.TableRowBase;
import com.quanevan.tyty.common.app.AppContext;

import java.io.Serializable;
import java.util.ArrayList;


/**
 * 对应UserLessonExtraTable
 * 用户的一些课程的额外数据
 */
public class UserLessonExtraRow extends TableRowBase implements Serializable {
    public String userId;
    public String lessonId;
    public String serverId;//服务器id
    public String extraJson;

    public UserLessonExtraRow() {
        serverId = AppContext.session.user.serverIdUser;
    }

    //删除
    public static void delete(String userId, String lessonId) {
        Selection params = TableRowBase.selectionWithServerId().and(UserLessonExtraTable.COL_USER_ID, userId)
                .and(UserLessonExtraTable.COL_LESSON_ID, lessonId);
        getTable().delete(params);
    }

    //查询
    public static ArrayList<UserLessonExtra> queryAll(String userId) {
        Cursor c = getTable().query(null, TableRowBase.selectionWithServerId()
                .and(UserLessonExtraTable.COL_USER_ID, userId), null);

        // The finally block closes the cursor on every return or exception path, and skips closing
        // on the early return where the cursor is null.
        try {
            Gson gson = new Gson();
            ArrayList<UserLessonExtra> userLessonExtras = new ArrayList<>();

            if (c == null)
                return userLessonExtras;

            c.moveToFirst();
            for (; !c.isAfterLast(); c.moveToNext()) {
                UserLessonExtraRow aptIndexRow = new UserLessonExtraRow(c);
                UserLessonExtra extra = gson.fromJson(aptIndexRow.extraJson, UserLessonExtra.class);
                // lessonId comes from the row's column and overrides whatever the JSON held.
                extra.lessonId = aptIndexRow.lessonId;
                userLessonExtras.add(extra);
            }

            return userLessonExtras;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    //存储
    public static long saveToDB(UserLessonExtra userLessonExtra) {
        // Returns -1 without writing while AppContext reports that saving is disabled.
        if (AppContext.isSaveDisabled()) {
            return -1;
        }
        UserLessonExtraRow row = new UserLessonExtraRow();
        row.serverId = AppContext.session.user.serverIdUser;
        // The user id is taken from appSession, while serverId is taken from session.
        row.userId = AppContext.appSession.user.userId;
        row.lessonId = userLessonExtra.lessonId;
        row.extraJson = new Gson().toJson(userLessonExtra);
        return row.saveToDB();
    }

    public UserLessonExtraRow(Cursor cursor) {
        RowMapper.fromCursor(this, cursor);
    }

    public long saveToDB() {
        return getTable().save(this);
    }


    private static DbTable getTable() {
        return AppContext.tables.userLessonExtra;
    }

    public static void deleteAll() {
        getTable().deleteRows(null, null);
    }
}
