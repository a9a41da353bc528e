/*
 * Maps one row of the lessonCover table to a lesson's cover and media data, and offers static
 * helpers to read, save and delete such rows. Rows come from three sources: a server lesson
 * summary (SSimpleLesson plus the book's mediaId), a shared work (SShare), or the database itself
 * through the Cursor and ContentValues constructors, which leave field filling to RowMapper. Each
 * static query and each delete except deleteAll starts from selectionWithServerId(). Every static
 * helper reaches AppContext.db.lessonCoverTable through getTable().
 */
package com.quanevan.tyty.common.provider.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.quanevan.common.db.common.RowMapper;
import com.quanevan.common.db.common.Selection;
import com.quanevan.common.db.common.TableRowBase;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eOpenType;
import com.quanevan.tyty.common.app.AppContext;

import java.io.Serializable;
import java.util.ArrayList;


public class LessonCoverRow extends TableRowBase implements Serializable {
    /**
     * Every constructor except the Cursor and ContentValues ones sets this from
     * AppContext.session.user.serverIdUser. Those two leave it to RowMapper.
     */
    public String serverId;

    public String mediaId;
    public String lessonId;
    public String showId;
    public int category_index;
    public int lesson_index;
    public String cover_url;
    public String category_title;
    public String lesson_title;
    public String video_url;
    public boolean isDownloaded = false;
    /**
     * These flags are ints, unlike the boolean has_* fields. No constructor here assigns them, so
     * rows built from SSimpleLesson or SShare carry 0.
     */
    public int is_readed = 0;
    public int is_recorded = 0;
    public int is_exercised = 0;    // 是否做过测验
    public int is_dubbinged = 0;    // 是否做过配音
    public int lesson_version = 0;
    public String audio_url;
    public boolean has_video;
    public boolean has_audio;
    public boolean has_photo;
    /**
     * Starts as the empty string rather than null. No constructor here assigns it, so rows built
     * from server objects save it empty.
     */
    public String extraJson = "";
    public eVoiceAssessType voiceAssess;
    public String video_id;
    public boolean has_exam;// 是否有测验
    public String exam_url;// 测验地址
    public boolean has_dubbing;// 是否有配音
    public boolean isActivate;// 是否激活
    public boolean isLock;// 是否锁定
    public String validDate;// 倒计时
    public boolean hasGate;// 是否有过关
    public eOpenType openType;// 解开方式
    /**
     * Defaults to true, and the SShare constructor keeps that because it never assigns this field.
     */
    public boolean canShareOutside = true;// 社区作品课是否支持分享
    public boolean hasLink;
    public String linkUrl;
    public int progress; // 作业进度
    public String lastPlayDate;
    public boolean hasLessonDetails;// 课文考试
    /**
     * Holds JSON text that Gson builds from SSimpleLesson.lessonDetails in the server constructor.
     */
    public String lessonDetails;
    public String audioSecond;
    public String videoSecond;
    public boolean has_office;
    public String office_url;

    /**
     * Returns every row that the server-id selection matches, in table order because no sort is
     * given. A null cursor yields an empty list, and the cursor is closed in finally even if
     * mapping a row throws.
     */
    public static ArrayList<LessonCoverRow> queryAll() {
        ArrayList<LessonCoverRow> arrayList;
        Cursor cursor = null;
        try {
            arrayList = new ArrayList<LessonCoverRow>();
            cursor = getTable().query(null, selectionWithServerId(), null);
            if (cursor != null) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    arrayList.add(new LessonCoverRow(cursor));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    public static ArrayList<LessonCoverRow> queryBookById(String mediaId) {
        ArrayList<LessonCoverRow> arrayList;
        Cursor cursor = null;
        try {
            arrayList = new ArrayList<LessonCoverRow>();
            // Sorts by category_index and then lesson_index. For example, rows (1, 2), (0, 5) and
            // (1, 1) come back as (0, 5), (1, 1), (1, 2).
            cursor = getTable().query(null, selectionWithServerId().equal(LessonCoverTable.COL_MEDIA_ID, mediaId),
                    LessonCoverTable.COL_CATEGORY_INDEX + " , " + LessonCoverTable.COL_LESSON_INDEX);
            if (cursor != null) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    arrayList.add(new LessonCoverRow(cursor));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    /**
     * Returns the first row matching lessonId and ignores any further matches. Returns null when
     * the cursor is null or has no rows.
     */
    public static LessonCoverRow queryLesson(String lessonId) {
        Selection selection = selectionWithServerId();
        selection.equal(LessonCoverTable.COL_LESSON_ID, lessonId);
        Cursor cursor = getTable().query(null, selection, null);
        if (cursor == null) {
            return null;
        }
        cursor.moveToFirst();
        try {
            if (cursor.isAfterLast()) {
                return null;
            }
            LessonCoverRow row = new LessonCoverRow(cursor);
            return row;
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds a row for a shared work. Category and lesson index are fixed at 0, category_title is
     * the literal "share", the media flags and URLs are cleared, and has_dubbing is derived from
     * the share's content and book types.
     */
    public LessonCoverRow(SShare share) {
        this.serverId = AppContext.session.user.serverIdUser;
        this.mediaId = share.mediaId;
        this.lessonId = share.lessonId;
        this.category_index = 0;
        this.lesson_index = 0;
        this.cover_url = share.snapshotUrl;
        this.category_title = "share";
        this.lesson_title = share.title;
        this.video_url = null;
        this.has_audio = false;
        this.has_photo = false;
        this.has_video = false;
        this.voiceAssess = share.voiceAssess;
        this.video_id = null;
        this.has_exam = false;
        this.has_office = false;
        this.exam_url = null;
        this.office_url = null;
        this.has_dubbing = hasDubbing(share.contentType, share.bookType);
        this.openType = share.openType;
    }

    /**
     * Used when fields are filled one by one afterwards; only serverId comes from the session.
     */
    public LessonCoverRow() {
        this.serverId = AppContext.session.user.serverIdUser;
    }

    public LessonCoverRow(ContentValues contentValues) {
        RowMapper.fromValues(this, contentValues);
    }

    /**
     * Field initializers run before RowMapper, so any field the mapper leaves alone keeps its
     * default, such as extraJson "" or canShareOutside true.
     */
    public LessonCoverRow(Cursor cursor) {
        RowMapper.fromCursor(this, cursor);
    }

    /**
     * Copies a server lesson summary into a row for the given book. The is_* ints, isDownloaded,
     * showId and extraJson are not taken from simpleLesson and keep their defaults.
     */
    public LessonCoverRow(SSimpleLesson simpleLesson, String mediaId) {
        this.serverId = AppContext.session.user.serverIdUser;
        this.mediaId = mediaId;
        this.lessonId = simpleLesson.lessonId;
        this.category_index = simpleLesson.category;
        this.lesson_index = simpleLesson.number;
        this.cover_url = simpleLesson.snapshotUrl;
        this.category_title = simpleLesson.categoryTitle;
        this.lesson_title = simpleLesson.title;
        this.video_url = simpleLesson.videoUrl;
        this.audio_url = simpleLesson.audioUrl;
        this.lesson_version = simpleLesson.lessonVersion;
        this.has_video = simpleLesson.hasVideo;
        this.has_audio = simpleLesson.hasAudio;
        this.has_photo = simpleLesson.hasPhoto;
        this.voiceAssess = simpleLesson.voiceAssess;
        this.video_id = simpleLesson.videoId;
        this.has_exam = simpleLesson.hasExam;
        this.has_office = simpleLesson.hasOffice;
        this.exam_url = simpleLesson.examUrl;
        this.office_url = simpleLesson.officerUrl;
        this.has_dubbing = simpleLesson.hasDubbing;
        this.isActivate = simpleLesson.isActive;
        this.isLock = simpleLesson.isLock;
        this.validDate = simpleLesson.validDate;
        this.hasGate = simpleLesson.hasGate;
        this.openType = simpleLesson.openType;
        this.canShareOutside = simpleLesson.canShareOutside;
        this.hasLink = simpleLesson.hasLink;
        this.linkUrl = simpleLesson.linkUrl;
        this.progress = simpleLesson.progress;
        this.lastPlayDate = simpleLesson.lastPlayDate;
        this.hasLessonDetails = simpleLesson.hasLessonDetails;
        // A new Gson instance serializes the details object, so the column holds only this JSON
        // string.
        this.lessonDetails = new Gson().toJson(simpleLesson.lessonDetails);
        this.audioSecond = simpleLesson.audioSecond;
        this.videoSecond = simpleLesson.videoSecond;
    }

    /**
     * Removes every lesson of one book, matched by mediaId within the server-id selection.
     */
    public static void delLessonInBook(String mediaId) {
        getTable().delete(selectionWithServerId().equal(LessonCoverTable.COL_MEDIA_ID, mediaId));
    }

    public static void delete(String lessonId) {
        getTable().delete(selectionWithServerId().equal(LessonCoverTable.COL_LESSON_ID, lessonId));
    }

    /**
     * Unlike the other deletes, this passes no selection and does not go through
     * selectionWithServerId().
     */
    public static void deleteAll() {
        getTable().deleteAll(null, null);
    }

    private static DbTable getTable() {
        return AppContext.db.lessonCoverTable;
    }

    /**
     * Returns the long that the table's save produces.
     */
    public long saveToDB() {
        return getTable().save(this);
    }

    /**
     * Returns true only for an EduLesson whose book type is dubbing_video. An EduLesson with a
     * null bookType, or any other content type, gives false.
     */
    private boolean hasDubbing(eContentType contentType, eBookType bookType) {
        if (contentType == eContentType.EduLesson && bookType != null) {
            return bookType == eBookType.dubbing_video;
        }
        return false;
    }
}
