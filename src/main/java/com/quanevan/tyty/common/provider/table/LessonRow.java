/*
 * Holds one cached lesson asset row and reads, writes and deletes it through the lesson table kept
 * in AppContext.tables. Rows are built from values the caller passes, from a Cursor or from
 * ContentValues; the last two are filled by RowMapper. Each constructor that takes caller values
 * stamps serverId from the current session user, so the session must be set up before such a row
 * is created. Static helpers delete by lesson and content type or wipe the table, and saveToDB
 * writes this instance.
 */
package com.quanevan.tyty.common.provider.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.quanevan.common.db.common.RowMapper;
import com.quanevan.common.db.common.Selection;
import com.quanevan.common.db.common.TableRowBase;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.app.AppContext;

import dbaccess.AccountService;

public class LessonRow extends TableRowBase {

    public String serverId;
    public String lessonId;
    public String mediaId;
    public String file_url;
    public eLessonRowType type;
    public int sub_index;
    /**
     * Holds the eContentType as its String.valueOf text, which is also the form deleteLesson
     * matches on, so both sides must keep using that conversion.
     */
    public String content_type;

    public eBookType bookType;
    public int version;
    public String lecture_content;
    public String music_score;

    public LessonRow() {
        this.serverId = AppContext.session.user.serverIdUser;
    }

    public static void deleteLesson(String lessonId, eContentType type) {
        // Starts from selectionWithServerId and adds matches on lessonId and content type, with
        // the type turned into text the same way the constructors store it.
        Selection selection = selectionWithServerId().equal(LessonTable.COL_LESSON_ID, lessonId).equalValue(LessonTable.COL_CONTENT_TYPE, String.valueOf(type));
        getTable().delete(selection);
    }

    public LessonRow(String lessonId, String mediaId, eContentType type, eLessonRowType rowType, int subIndex, String fileUrl) {
        this.serverId = AppContext.session.user.serverIdUser;

        this.lessonId = lessonId;
        this.content_type = String.valueOf(type);
        this.type = rowType;
        this.sub_index = subIndex;
        this.file_url = fileUrl;
        this.mediaId = mediaId;
    }

    public LessonRow(String lessonId, int version, String mediaId, eContentType type, eLessonRowType rowType, int subIndex, String fileUrl, eBookType bookType) {
        this.serverId = AppContext.session.user.serverIdUser;

        this.lessonId = lessonId;
        this.version = version;
        this.content_type = String.valueOf(type);
        this.type = rowType;
        this.sub_index = subIndex;
        this.file_url = fileUrl;
        this.mediaId = mediaId;
        this.bookType = bookType;
    }

    /**
     * The content argument goes into lecture_content only for LectureContent rows and into
     * music_score only for MusicScore rows; for any other rowType it is dropped and both fields
     * stay null.
     */
    public LessonRow(String lessonId, int version, String mediaId, eContentType type, eLessonRowType rowType, int subIndex, String fileUrl, String content, eBookType bookType) {
        this.serverId = AppContext.session.user.serverIdUser;

        this.lessonId = lessonId;
        this.version = version;
        this.content_type = String.valueOf(type);
        this.type = rowType;
        this.sub_index = subIndex;
        this.file_url = fileUrl;
        if (eLessonRowType.LectureContent == rowType) {
            this.lecture_content = content;
        } else if (eLessonRowType.MusicScore == rowType) {
            this.music_score = content;
        }
        this.mediaId = mediaId;
        this.bookType = bookType;
    }

    /**
     * Fields come from the cursor's current position through RowMapper, so serverId here is
     * whatever the stored row holds, not the session value.
     */
    public LessonRow(Cursor cursor) {
        RowMapper.fromCursor(this, cursor);
    }

    public LessonRow(ContentValues values) {
        RowMapper.fromValues(this, values);
    }

    public static void deleteAll() {
        // Passing null where and args removes rows for every serverId, unlike deleteLesson, which
        // is scoped.
        getTable().deleteWhere(null, null);
    }

    private static AccountService getTable() {
        return AppContext.tables.lesson;
    }

    public long saveToDB() {
        return getTable().save(this);
    }
}
