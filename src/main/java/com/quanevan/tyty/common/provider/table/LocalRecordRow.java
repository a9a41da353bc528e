/*
 * Stores a user's recording entry for a lesson, with its recording data, timings, content type and
 * offline and upload flags. It implements Serializable, so instances can be written with Java
 * serialization. Static helpers delete by lesson, fetch one record, or load every record for the
 * current server scope, all through the localRecord table in AppContext.tables. Constructors
 * either stamp serverId from the session or take every field from a Cursor or ContentValues
 * through RowMapper.
 */
package com.quanevan.tyty.common.provider.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.quanevan.common.db.common.RowMapper;
import com.quanevan.common.db.common.Selection;
import com.quanevan.common.db.common.TableRowBase;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.app.AppContext;

import java.io.Serializable;
import java.util.ArrayList;

import dbaccess.AccountService;

public class LocalRecordRow extends TableRowBase implements Serializable {
    public String serverId;
    public String userId;
    public String mediaId;
    public String lessonId;
    public String record;
    public String times;
    public String storyId;
    public eContentType contentType;
    public boolean recordOffline;// 立即录音保存方式，true 离线方式，false，在线方式
    public boolean uploaded;// 是否已经上传过

    public LocalRecordRow() {
        this.serverId = AppContext.session.user.serverIdUser;
    }

    /**
     * Matches on lessonId within the server scope, so records of every user for that lesson are
     * removed.
     */
    public static void deleteRecord(String lessonId) {
        Selection selection = selectionWithServerId().equal(LocalRecordTable.COL_LESSON_ID, lessonId);
        getTable().delete(selection);
    }

    public static LocalRecordRow queryLocalRecord(String userId, String mediaId) {
        // Passes a null content type, so no content type filter is applied.
        return queryLocalRecord(userId, mediaId, null);
    }

    public static LocalRecordRow queryLocalRecord(String userId, String mediaId, eContentType contentType) {
        Cursor cursor = null;
        try {
            // The second argument, named mediaId, is compared against the lessonId column.
            Selection selection = selectionWithServerId().equal(LocalRecordTable.COL_USER_ID, userId).equal(LocalRecordTable.COL_LESSON_ID, mediaId);
            // The content type filter is added only when one is given and uses toString, which is
            // the same text the upgrade writes into existing rows.
            if (contentType != null) {
                selection.equal(LocalRecordTable.COL_CONTENTTYPE, contentType.toString());
            }
            cursor = getTable().query(null, selection, null);
            if (cursor == null)
                return null;

            // iterate
            cursor.moveToFirst();
            // Returns the first matching row only; when nothing matches, control falls through to
            // return null.
            while (!cursor.isAfterLast()) {
                return new LocalRecordRow(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static ArrayList<LocalRecordRow> queryAll() {
        // Loads every row for the current server scope and closes the cursor after the loop; a
        // null cursor gives an empty list.
        Cursor cursor = getTable().query(null, selectionWithServerId(), null);

        ArrayList<LocalRecordRow> list = new ArrayList<LocalRecordRow>();
        if (cursor == null)
            return list;

        // iterate
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(new LocalRecordRow(cursor));

            cursor.moveToNext();
        }

        cursor.close();
        return list;
    }

    public LocalRecordRow(Cursor cursor) {
        RowMapper.fromCursor(this, cursor);
    }

    public LocalRecordRow(ContentValues values) {
        RowMapper.fromValues(this, values);
    }

    public long saveToDB() {
        return getTable().save(this);
    }

    private static AccountService getTable() {
        return AppContext.tables.localRecord;
    }
}
