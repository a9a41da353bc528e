/*
 * Represents a local voice recording for a lesson or story, with static helpers that read, write
 * and delete these rows in the local record table. Rows are Serializable and can be filled from a
 * Cursor or ContentValues through DBUtils. Every query and delete starts from
 * selectionWithServerId before adding its own column filters.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBSelection;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.TableRowBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteOpertator;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 本地录音记录
 */
public class LocalRecordRow extends TableRowBase implements Serializable {
    public String       serverId;   // 服务器id
    public String       userId;	    // 用户id
    public String       storyId;    // 故事Id
    public String       lessonId;   // 课ID（动作播报：表示URL）
    public String       record;     // 录音ID
    public boolean      uploaded;   // 是否提交
    public String       mediaId;    // 媒体id
    public eContentType contentType;// 内容类型 EduLesson：课件，EduStory ：故事
    public String       times;      // 录音时长（单位秒）
    public boolean      recordOffline;// 是否离线录音，true：是


    /**
     * 本地录音，服务器id取当前配置
     */
    public LocalRecordRow() {
        // Only serverId is preset from the current config. The remaining fields start as null or
        // false.
        this.serverId = Global.common.config.serverIdUser;
    }

    /**
     * @param cursor
     */
    public LocalRecordRow(Cursor cursor) {
        DBUtils.fromCursor(this, cursor);
    }

    /**
     * @param value
     */
    public LocalRecordRow(ContentValues value) {
        DBUtils.fromContentValues(this, value);
    }

    private static SQLLiteOpertator getTable() {
        return Global.db.tableLocalRecord;
    }

    /**
     * 删除本地录音故事
     *
     * @param lessonId：课ID(动作播报：表示URL）
     */
    public static void deleteRecord(String lessonId) {
        // Deletes by lessonId within the server selection, for all users and content types.
        getTable().delete(TableRowBase.selectionWithServerId().addParameter(LocalRecordTable.COL_LESSON_ID, lessonId));
    }

    /**
     * 查询本地录音(课件/故事）
     *
     * @param userId:用户ID
     * @param lessonId:课ID（动作播报：表示URL）
     * @return 查询本地录音故事
     */
    public static LocalRecordRow queryLocalRecord(String userId, String lessonId) {
        // Passing null for contentType skips the content type filter, so a row of any type can
        // match.
        return queryLocalRecord(userId, lessonId, null);
    }

    /**
     * 查询本地录音(课件/故事）
     *
     * @param userId:用户ID
     * @param lessonId:课ID（动作播报：表示URL）
     * @return 查询本地录音故事
     */
    public static LocalRecordRow queryLocalRecord(String userId, String lessonId, eContentType contentType) {
        Cursor cur = null;
        try {
            // The content type filter is appended only when one is given, using the enum's
            // toString form.
            DBSelection se = TableRowBase.selectionWithServerId().addParameter(LocalRecordTable.COL_USER_ID, userId).addParameter(LocalRecordTable.COL_LESSON_ID, lessonId);
            if (contentType != null)
                se.addParameter(LocalRecordTable.COL_CONTENTTYPE, contentType.toString());
            cur = getTable().query(null, se, null);
            // Only the first matching row is returned. Null comes back when nothing matches or
            // when any exception is thrown, and finally closes the cursor in both cases.
            if (cur != null) {
                cur.moveToFirst();
                if (!cur.isAfterLast()) {
                    LocalRecordRow e = new LocalRecordRow(cur);
                    return e;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cur != null)
                cur.close();
        }
    }

    public static ArrayList<LocalRecordRow> queryAll() {
        // Returns every row within the server selection, for all users. The list is empty when the
        // cursor is null.
        Cursor cur = getTable().query(null, TableRowBase.selectionWithServerId(), null);
        ArrayList<LocalRecordRow> list = new ArrayList<LocalRecordRow>();
        if (cur == null) {
            return list;
        }
        cur.moveToFirst();
        while (!cur.isAfterLast()) {
            LocalRecordRow e = new LocalRecordRow(cur);
            list.add(e);
            cur.moveToNext();
        }
        cur.close();
        return list;
    }

    /**
     * 数据保存到db
     */
    public long saveToDB() {
        // Exceptions from the write propagate to the caller.
        return getTable().saveToDB(this);
    }

}
