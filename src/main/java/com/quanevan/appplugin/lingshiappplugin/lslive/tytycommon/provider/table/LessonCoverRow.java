/*
 * Converts lesson cover records between these public fields and the table reached through
 * Global.db.tableLessonCover. A row is built from a server lesson (SSimpleLesson), from shared
 * content (SShare), from a Cursor or ContentValues filled in by DBUtils, or from just a server id.
 * The static queries and deletes build a DBSelection scoped by server id, add lesson or book id
 * parameters, and close their cursor before returning. The instance method saveToDB passes the
 * whole row to the table object to write.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iNoObfuscateMember;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBSelection;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.TableRowBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteOpertator;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.Gson;

//课课听封面表的表行
public class LessonCoverRow extends TableRowBase implements Serializable, iNoObfuscateMember {
    /**
     * The server scope of the row; the server-scoped selections of the static queries and deletes
     * filter on it.
     */
    public String serverId;  //服务器id
    public String mediaId; //教材ID
    public String lessonId;

    /**
     * Sort key for queryBookById together with lesson_index: rows are ordered first by this value,
     * then by lesson_index.
     */
    public int category_index;

    public int lesson_index;

    public String lesson_title;

    public String cover_url;

    public String category_title;

    /**
     * Stored in the numeric isDownloaded column.
     */
    public boolean isDownloaded = false;

    public String video_url; //视频文件

    /**
     * Progress counters start at 0; neither the SShare nor the SSimpleLesson constructor sets
     * them, so those rows keep 0 here.
     */
    public int is_readed = 0;

    public int is_recorded = 0;

    public int is_exercised = 0;

    public int is_dubbinged = 0;

    public int lesson_version = 0;

    public String audio_url; //音频url地址

    public boolean has_audio; //是否有音频

    public boolean has_video; //是否有视频

    public boolean has_photo; //是否有封面

    public String showId;  //测评成绩id

    public eVoiceAssessType voiceAssess;  //测评

    /**
     * Starts as an empty string rather than null; the extraJson column is registered with the flag
     * false, like the key columns.
     */
    public String extraJson = "";  //附加字段

    //视频id
    public String video_id;

    public boolean has_exam; //是否有测验

    //测验url
    public String exam_url;

    public boolean has_office; //是否有教案

    //教案url
    public String office_url;

    public boolean has_dubbing; //是否有配音

    public boolean isActivate;

    public boolean isLock;  //媒体包是否锁了

    public String validDate; //截止日期

    //是否有关卡
    public boolean hasGate;

    //课课听打开类型
    public eOpenType openType;

    //课课听是否可外部转发
    public boolean canShareOutside = true;

    //是否有链接地址
    public boolean hasLink;

    //链接地址
    public String linkUrl;

    public int progress;

    public String lastPlayDate;

    public boolean hasLessonDetails;

    /**
     * Gson JSON text of the lesson's details as set by the SSimpleLesson constructor; a null
     * lessonDetails gives the text "null".
     */
    public String lessonDetails;

    public String audioSecond;

    public String videoSecond;

    public LessonCoverRow(String serverId) {
        this.serverId = serverId;
    }

    /**
     * Fields whose names match column names are filled by DBUtils; the table's cover_local,
     * video_local and audio_local columns have no field here.
     */
    public LessonCoverRow(Cursor cursor) {
        DBUtils.fromCursor(this, cursor);
    }

    private static SQLLiteOpertator getTable() {
        return Global.db.tableLessonCover;
    }

    /**
     * Only an EduLesson whose book type is dubbing_video counts as having dubbing; a null book
     * type or any other content type gives false.
     */
    private boolean hasDubbing(eContentType contentType, eBookType bookType) {
        if (contentType == eContentType.EduLesson && bookType != null) {
            return bookType == eBookType.dubbing_video;
        }

        return false;
    }

    /**
     * Uses the server id that BookUtils.getSafeServiceParam resolves from the share's domain and
     * server id, not the raw value, and the fixed category title "share" with indices 0; media
     * flags are cleared and has_dubbing is derived from content and book type.
     */
    public LessonCoverRow(SShare info) {
        serverId = BookUtils.getSafeServiceParam(info.domain, info.serverId).serverId;
        mediaId = info.mediaId;
        lessonId = info.lessonId;

        category_index = 0;
        lesson_index = 0;

        cover_url = info.snapshotUrl;
        category_title = "share";
        lesson_title = info.title;

        video_url = null;
        has_audio = false;
        has_photo = false;
        has_video = false;
        voiceAssess = info.voiceAssess;
        video_id = null;
        has_exam = false;
        has_office = false;
        exam_url = null;
        office_url = null;
        has_dubbing = hasDubbing(info.contentType, info.bookType);
        openType = info.openType;
    }

    /**
     * An empty or null serviceId falls back to the default service's server id, so the row always
     * carries some server scope.
     */
    public LessonCoverRow(String serviceId, SSimpleLesson lesson, String mediaId) {
        if (TextUtils.isEmpty(serviceId)) {
            this.serverId = BookUtils.getDefaultServiceParam().serverId;
        } else {
            this.serverId = serviceId;
        }

        this.mediaId = mediaId;
        lessonId = lesson.lessonId;

        category_index = lesson.category;
        lesson_index = lesson.number;

        cover_url = lesson.snapshotUrl;
        category_title = lesson.categoryTitle;
        lesson_title = lesson.title;

        video_url = lesson.videoUrl;
        audio_url = lesson.audioUrl;
        lesson_version = lesson.lessonVersion;

        has_video = lesson.hasVideo;
        has_audio = lesson.hasAudio;
        has_photo = lesson.hasPhoto;
        voiceAssess = lesson.voiceAssess;
        video_id = lesson.videoId;
        has_exam = lesson.hasExam;
        has_office = lesson.hasOffice;
        exam_url = lesson.examUrl;
        // The lesson's officerUrl value becomes office_url.
        office_url = lesson.officerUrl;
        has_dubbing = lesson.hasDubbing;
        isActivate = lesson.isActive;
        isLock = lesson.isLock;
        validDate = lesson.validDate;
        hasGate = lesson.hasGate;
        openType = lesson.openType;
        canShareOutside = lesson.canShareOutside;
        hasLink = lesson.hasLink;
        linkUrl = lesson.linkUrl;
        progress = lesson.progress;
        lastPlayDate = lesson.lastPlayDate;
        hasLessonDetails = lesson.hasLessonDetails;
        lessonDetails = new Gson().toJson(lesson.lessonDetails);
        audioSecond = lesson.audioSecond;
        videoSecond = lesson.videoSecond;
    }

    public LessonCoverRow(ContentValues cv) {
        DBUtils.fromContentValues(this, cv);
    }

    //查询指定课
    public static LessonCoverRow queryLesson(String serverId, String lessonId) {
        DBSelection where = TableRowBase.selectionWithServerId(serverId);
        where.addParameter("serverId", serverId);
        where.addParameter(LessonCoverTable.COL_LESSON_ID, lessonId);
        Cursor c = getTable().query(null, where, null);
        if (c == null) {
            return null;
        }
        // The cursor is positioned before the try block; the finally block closes it whether a row
        // is built or not.
        c.moveToFirst();
        try {
            if (!c.isAfterLast()) {
                return new LessonCoverRow(c);
            }
        } finally {
            c.close();
        }
        return null;
    }

    //查询书的全部课
    public static ArrayList<LessonCoverRow> queryBookById(String domain, String bookId) {
        DBSelection where = TableRowBase.selectionWithServerId(domain);
        where.addParameter(LessonCoverTable.COL_MEDIA_ID, bookId);
        where.addParameter("serverId", domain);
        Cursor c = null;
        try {
            String orderby = LessonCoverTable.COL_CATEGORY_INDEX + " , "
                    + LessonCoverTable.COL_LESSON_INDEX;
            c = getTable().query(null, where, orderby);
        } catch (Exception e) {
            e.printStackTrace();
            LSLogUtils.e(getTable().getFileStatusInfo());
        }
        ArrayList<LessonCoverRow> list = new ArrayList<>();
        if (c == null) {
            return list;
        }
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                LessonCoverRow lesson = new LessonCoverRow(c);
                list.add(lesson);
                c.moveToNext();
            }
        } finally {
            c.close();
        }
        return list;
    }

    //查询全部
    public static ArrayList<LessonCoverRow> queryAll() {
        Cursor c = getTable().query(null, TableRowBase.selectionWithServerId(), null);
        if (c == null) {
            return new ArrayList<>();
        }
        ArrayList<LessonCoverRow> list = new ArrayList<>();
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                LessonCoverRow lesson = new LessonCoverRow(c);
                list.add(lesson);
                c.moveToNext();
            }
        } finally {
            c.close();
        }
        return list;
    }


    /**
     * Deletes only the rows of the given lesson within the given server scope.
     */
    public static void delete(String serverId, String lessonId) {
        DBSelection where = TableRowBase.selectionWithServerId(serverId);
        where.addParameter(LessonCoverTable.COL_LESSON_ID, lessonId);
        getTable().delete(where);
    }

    /**
     * Passes no selection or arguments, so no server-id scoping is applied here.
     */
    public static void deleteAll() {
        getTable().delete(null, null);
    }


    public long saveToDB() {
        return getTable().saveToDB(this);
    }


    /**
     * Removes every lesson of one book within the given server scope, using the same table object
     * that getTable returns.
     */
    public static void delLessonInBook(String serverId, String bookId) {
        DBSelection where = TableRowBase.selectionWithServerId(serverId);
        where.addParameter(LessonCoverTable.COL_MEDIA_ID, bookId);
        Global.db.tableLessonCover.delete(where);
    }
}
