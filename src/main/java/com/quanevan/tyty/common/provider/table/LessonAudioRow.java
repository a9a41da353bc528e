/*
 * Maps one stored lesson recording and offers static helpers to find, save and delete recordings
 * in AppContext.tables.lessonAudios by audio type and audio server id. New rows take the current
 * server user id, and finds and deletes start from selectionWithServerId(). toShow turns a stored
 * recording into an SShow.
 */
package com.quanevan.tyty.common.provider.table;

import android.database.Cursor;

import com.quanevan.common.db.common.RowMapper;
import com.quanevan.common.db.common.Selection;
import com.quanevan.common.db.common.TableRowBase;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SShow;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.DateUtils;

import dbaccess.TableAccess;

public class LessonAudioRow extends TableRowBase {
    public eLessonAudioType audiotype;
    public String audioserverId;
    public String lessonId;
    public String audio_url;
    public String modifydate;
    public String audio_times;
    public String serverId;

    /**
     * Returns the first row with this type and id. It returns null when none matches, when the
     * cursor is null or when reading throws. The finally block closes the cursor even on the early
     * return.
     */
    public static LessonAudioRow queryAudio(eLessonAudioType type, String audioId) {
        Cursor cursor = null;
        try {
            Selection selection = selectionWithServerId();
            selection.whereEnum(LessonAudioTable.COL_AUDIO_TYPE, type);
            selection.whereEquals(LessonAudioTable.COL_AUDIO_SERVER_ID, audioId);

            cursor = getTable().query(null, selection, null);
            if (null == cursor)
                return null;

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                return new LessonAudioRow(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return null;
    }


    /**
     * Keeps the uploaded recording (story or show) of this type and id with its lesson, local file
     * and page times, dated now.
     */
    public static long save(eLessonAudioType type, String audioId, String lessonId, String audioUrl, String times) {
        // The no-argument constructor sets serverId, so the saved row carries the current server
        // user id. modifydate is the time of this call, as text from DateUtils.
        LessonAudioRow row = new LessonAudioRow();
        row.audiotype = type;
        row.audioserverId = audioId;
        row.lessonId = lessonId;
        row.audio_url = audioUrl;
        row.modifydate = DateUtils.getNowDateTimeString();
        row.audio_times = times;
        return row.saveToDB();
    }

    public static void deleteAll() {
        getTable().deleteWhere(null, null);
    }

    /**
     * Removes only rows that have both this type and this id.
     */
    public static void deleteAudio(eLessonAudioType type, String audioId) {
        Selection selection = selectionWithServerId();
        selection.whereEnum(LessonAudioTable.COL_AUDIO_TYPE, type);
        selection.whereEquals(LessonAudioTable.COL_AUDIO_SERVER_ID, audioId);
        getTable().delete(selection);
    }

    public LessonAudioRow() {
        serverId = AppContext.global.server.serverIdUser;
    }

    public long saveToDB() {
        return AppContext.tables.lessonAudios.save(this);
    }

    public LessonAudioRow(Cursor cursor) {
        RowMapper.readCursor(this, cursor);
    }

    /**
     * Both id and mediaId take audioserverId, while title and date are left null.
     */
    public SShow toShow() {
        SShow show = new SShow();
        show.contentType = eContentType.EduShow;
        show.id = audioserverId;
        show.title = null;
        show.date = null;
        show.lessonId = lessonId;
        show.mediaId = audioserverId;

        return show;
    }

    /**
     * Public, unlike the other row classes' table getters. It returns the same table that saveToDB
     * writes to.
     */
    public static TableAccess getTable() {
        return AppContext.tables.lessonAudios;
    }
}
