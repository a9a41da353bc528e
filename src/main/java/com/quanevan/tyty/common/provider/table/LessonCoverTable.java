/*
 * Defines the lessonCover SQLite table that LessonCoverRow reads and writes: its column names, the
 * column list built in the constructor, how an existing row is found for a set of values, and the
 * schema steps applied as the database version rises. The column name strings match LessonCoverRow
 * field names, except cover_local, video_local and audio_local, which no field of that class
 * carries. upgradeTable runs the base upgrade first. It then walks version checks in ascending
 * order, most of them adding the columns introduced at that version, and one rebuilding the table.
 */
package com.quanevan.tyty.common.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.quanevan.common.db.common.Column;
import com.quanevan.common.db.common.DbUtils;
import com.quanevan.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.eOpenType;
import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;

public class LessonCoverTable extends SQLLiteTabbleBase {
    /**
     * The same name is passed to DbUtils.findId in queryId.
     */
    public static final String TABLE_NAME = "lessonCover";

    public static final String COL_MEDIA_ID = "mediaId";
    public static final String COL_LESSON_ID = "lessonId";
    /**
     * These two columns form the sort order in LessonCoverRow.queryBookById.
     */
    public static final String COL_CATEGORY_INDEX = "category_index";
    public static final String COL_LESSON_INDEX = "lesson_index";
    public static final String COL_LESSON_TITLE = "lesson_title";
    /**
     * No LessonCoverRow field has this name, and the same holds for video_local and audio_local.
     */
    public static final String COL_COVER_LOCAL = "cover_local";
    public static final String COL_COVER_URL = "cover_url";
    public static final String COL_CATEGORY_TITLE = "category_title";
    public static final String COL_IS_DOWNLOADED = "isDownloaded";
    public static final String COL_VIDEO_URL = "video_url";
    public static final String COL_VIDEO_LOCAL = "video_local";
    public static final String COL_IS_READED = "is_readed";
    public static final String COL_IS_RECORDED = "is_recorded";
    public static final String COL_IS_EXERCISE = "is_exercised";// 是否做过测验
    public static final String COL_IS_DUBBINGED = "is_dubbinged";// 是否做过配音
    public static final String COL_LESSON_VERSION = "lesson_version";
    public static final String COL_AUDIO_URL = "audio_url";
    public static final String COL_AUDIO_LOCAL = "audio_local";
    public static final String COL_HAS_VIDEO = "has_video";
    public static final String COL_HAS_AUDIO = "has_audio";
    public static final String COL_HAS_PHOTO = "has_photo";
    public static final String COL_SHOW_ID = "showId";
    public static final String COL_VOICE_ASSESS = "voiceAssess";
    public static final String COL_VIDEO_ID = "video_id";
    public static final String COL_HAS_EXAMINE = "has_exam";// 是否有测验
    public static final String COL_EXAM_URL = "exam_url";// 测验地址
    public static final String COL_HAS_DUBBING = "has_dubbing";// 是否有配音
    public static final String COL_IS_ACTIVATE = "isActivate";// 是否激活
    @Deprecated
    public static final String COL_IS_LOCK = "isLock";// 是否锁定
    @Deprecated
    public static final String COL_VALID_DATE = "validDate";// 倒计时
    @Deprecated
    public static final String COL_HAS_GATE = "hasGate";// 是否有过关
    public static final String COL_OPEN_TYPE = "openType";// 解开方式
    public static final String COL_CAN_SHARE_OUTSIDE = "canShareOutside";// 社区作品课是否支持分享
    public static final String COL_HAS_LINK = "hasLink";
    public static final String COL_LINK_URL = "linkUrl";
    public static final String COL_PROGRESS = "progress";
    /**
     * The value lastPlayDate is the name of the row field; the constant's own name differs from
     * it.
     */
    public static final String COL_LAST_PLAY_DATA = "lastPlayDate";
    public static final String COL_HAS_LESSON_DETAILS = "hasLessonDetails";// 课文考试
    public static final String COL_LESSON_DETAILS = "lessonDetails";
    public static final String COL_AUDIO_SECOND = "audioSecond";
    public static final String COL_VIDEO_SECOND = "videoSecond";
    public static final String COL_HAS_OFFICE = "has_office";
    public static final String COL_OFFICE_URL = "office_url";

    /**
     * Registers the columns in order. serverId and extraJson are added by literal name because
     * they have no constants. The third argument is false for serverId, the id, index and title
     * columns and extraJson, and true for all the rest.
     */
    public LessonCoverTable() {
        super(TABLE_NAME, true);
        addColun("serverId", Column.EType.text, false);
        addColun(COL_MEDIA_ID, Column.EType.text, false);
        addColun(COL_LESSON_ID, Column.EType.text, false);
        addColun(COL_CATEGORY_INDEX, Column.EType.number, false);
        addColun(COL_LESSON_INDEX, Column.EType.number, false);
        addColun(COL_LESSON_TITLE, Column.EType.text, false);
        addColun(COL_COVER_LOCAL, Column.EType.text, true);
        addColun(COL_COVER_URL, Column.EType.text, true);
        addColun(COL_CATEGORY_TITLE, Column.EType.text, false);
        addColun(COL_IS_DOWNLOADED, Column.EType.number, true);
        addColun(COL_VIDEO_URL, Column.EType.text, true);
        addColun(COL_VIDEO_LOCAL, Column.EType.text, true);
        addColun(COL_IS_READED, Column.EType.number, true);
        addColun(COL_IS_RECORDED, Column.EType.number, true);
        addColun(COL_IS_EXERCISE, Column.EType.number, true);
        addColun(COL_IS_DUBBINGED, Column.EType.number, true);
        addColun(COL_LESSON_VERSION, Column.EType.number, true);
        addColun(COL_AUDIO_URL, Column.EType.text, true);
        addColun(COL_AUDIO_LOCAL, Column.EType.text, true);
        addColun(COL_HAS_AUDIO, Column.EType.number, true);
        addColun(COL_HAS_VIDEO, Column.EType.number, true);
        addColun(COL_HAS_PHOTO, Column.EType.number, true);
        addColun(COL_SHOW_ID, Column.EType.text, true);
        addColun(COL_VOICE_ASSESS, Column.EType.text, true);
        addColun("extraJson", Column.EType.text, false);
        addColun(COL_VIDEO_ID, Column.EType.text, true);
        addColun(COL_HAS_EXAMINE, Column.EType.number, true);
        addColun(COL_EXAM_URL, Column.EType.text, true);
        addColun(COL_HAS_DUBBING, Column.EType.number, true);
        addColun(COL_IS_ACTIVATE, Column.EType.number, true);
        addColun(COL_IS_LOCK, Column.EType.number, true);
        addColun(COL_VALID_DATE, Column.EType.text, true);
        addColun(COL_HAS_GATE, Column.EType.number, true);
        addColun(COL_OPEN_TYPE, Column.EType.text, true);
        addColun(COL_CAN_SHARE_OUTSIDE, Column.EType.number, true);
        addColun(COL_HAS_LINK, Column.EType.number, true);
        addColun(COL_LINK_URL, Column.EType.text, true);
        addColun(COL_PROGRESS, Column.EType.number, true);
        addColun(COL_LAST_PLAY_DATA, Column.EType.text, true);
        addColun(COL_HAS_LESSON_DETAILS, Column.EType.text, true);
        addColun(COL_LESSON_DETAILS, Column.EType.text, true);
        addColun(COL_AUDIO_SECOND, Column.EType.text, true);
        addColun(COL_VIDEO_SECOND, Column.EType.text, true);
        addColun(COL_HAS_OFFICE, Column.EType.number, true);
        addColun(COL_OFFICE_URL, Column.EType.text, true);
    }

    /**
     * Finds the _id of the row that the given values refer to. With a non-null session
     * serverIdUser the match uses both serverId and lessonId, so two server ids sharing a lessonId
     * get separate rows. With a null serverIdUser it matches on lessonId alone.
     */
    @Override
    public long queryId(SQLiteDatabase db, ContentValues cv) {
        if (AppContext.session.user.serverIdUser != null) {
            return DbUtils.findId(db, TABLE_NAME, "_id", new String[]{"serverId", COL_LESSON_ID}, cv);
        } else {
            return DbUtils.findId(db, TABLE_NAME, "_id", new String[]{COL_LESSON_ID}, cv);
        }
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The base upgrade runs before any column is added here.
        super.upgradeTable(db, oldVersion, newVersion);
        if (oldVersion < 12 && newVersion >= 12) {
            // has_audio and has_photo are added with 1 passed as the value, and has_video with 0.
            alterAddCol(db, COL_HAS_AUDIO, 1);
            alterAddCol(db, COL_HAS_VIDEO, 0);
            alterAddCol(db, COL_HAS_PHOTO, 1);
        }

        if (oldVersion <= 22 && newVersion >= 23) {
            alterAddCol(db, COL_SHOW_ID, "");
        }

        // Rebuilds the table from a list of (column, source) pairs. Each listed column copies
        // itself, except cover_url, whose source is the constant '', so stored cover URLs are
        // emptied.
        if (oldVersion <= 25 && newVersion >= 26) {// 更新 cover_url 字段
            ArrayList<Pair<String, String>> data = new ArrayList<Pair<String, String>>();
            data.add(new Pair<String, String>("_id", "_id"));
            data.add(new Pair<String, String>(COL_MEDIA_ID, COL_MEDIA_ID));
            data.add(new Pair<String, String>(COL_LESSON_ID, COL_LESSON_ID));
            data.add(new Pair<String, String>(COL_CATEGORY_INDEX, COL_CATEGORY_INDEX));
            data.add(new Pair<String, String>(COL_LESSON_INDEX, COL_LESSON_INDEX));
            data.add(new Pair<String, String>(COL_LESSON_TITLE, COL_LESSON_TITLE));
            data.add(new Pair<String, String>(COL_COVER_LOCAL, COL_COVER_LOCAL));
            // String.format yields the SQL expression '' as cover_url.
            data.add(new Pair<String, String>(COL_COVER_URL, String.format("'' as %s", COL_COVER_URL)));
            data.add(new Pair<String, String>(COL_CATEGORY_TITLE, COL_CATEGORY_TITLE));
            data.add(new Pair<String, String>(COL_IS_DOWNLOADED, COL_IS_DOWNLOADED));
            data.add(new Pair<String, String>(COL_VIDEO_URL, COL_VIDEO_URL));
            data.add(new Pair<String, String>(COL_VIDEO_LOCAL, COL_VIDEO_LOCAL));
            data.add(new Pair<String, String>(COL_IS_READED, COL_IS_READED));
            data.add(new Pair<String, String>(COL_IS_RECORDED, COL_IS_RECORDED));
            data.add(new Pair<String, String>(COL_LESSON_VERSION, COL_LESSON_VERSION));
            data.add(new Pair<String, String>(COL_AUDIO_URL, COL_AUDIO_URL));
            data.add(new Pair<String, String>(COL_AUDIO_LOCAL, COL_AUDIO_LOCAL));
            data.add(new Pair<String, String>(COL_HAS_AUDIO, COL_HAS_AUDIO));
            data.add(new Pair<String, String>(COL_HAS_VIDEO, COL_HAS_VIDEO));
            data.add(new Pair<String, String>(COL_HAS_PHOTO, COL_HAS_PHOTO));
            data.add(new Pair<String, String>(COL_SHOW_ID, COL_SHOW_ID));
            // Only columns that exist before version 26 are listed here; the blocks below add the
            // later ones.
            recreateTable(db, data);
        }

        if (oldVersion <= 27 && newVersion >= 28) {
            // The text of the enum's none value is passed as the value for the new column.
            alterAddCol(db, COL_VOICE_ASSESS, eVoiceAssessType.none.toString());
        }

        if (oldVersion <= 32 && newVersion >= 33) {
            alterAddCol(db, "extraJson", "");
        }

        // This version test is left to isIncludeChange instead of the explicit range form used by
        // the neighboring blocks. The current session's serverIdUser is passed as the value for
        // the new serverId column.
        if (isIncludeChange(34, oldVersion, newVersion)) {// LessonCover、LessonExtra 增加 serverIdUser
            alterAddCol(db, "serverId", AppContext.session.user.serverIdUser);
        }

        if (oldVersion <= 34 && newVersion >= 35) {
            // 添加视频id
            alterAddCol(db, COL_VIDEO_ID, "");
        }

        if (oldVersion <= 36 && newVersion >= 37) {
            // 添加 是否有测验题目 是否做过测验
            alterAddCol(db, COL_HAS_EXAMINE, 0);
            alterAddCol(db, COL_EXAM_URL, "");
            alterAddCol(db, COL_IS_EXERCISE, 0);
            alterAddCol(db, COL_IS_DUBBINGED, 0);
            alterAddCol(db, COL_HAS_DUBBING, 0);
        }

        if (oldVersion <= 42 && newVersion >= 43) {
            // 增加 VALID_DATE, HAS_GATE
            alterAddCol(db, COL_IS_ACTIVATE, "");
            alterAddCol(db, COL_IS_LOCK, 0);
            alterAddCol(db, COL_VALID_DATE, "");
            alterAddCol(db, COL_HAS_GATE, 0);
        }

        // This block and the next use the same 45-to-46 check, so both run in one upgrade.
        if (oldVersion <= 45 && newVersion >= 46) {
            // 增加 解开类型
            alterAddCol(db, COL_OPEN_TYPE, eOpenType.open_1.toString());
        }

        if (oldVersion <= 45 && newVersion >= 46) {
            // 增加 是否支持分享给外部学生
            alterAddCol(db, COL_CAN_SHARE_OUTSIDE, 0);
        }

        if (oldVersion <= 48 && newVersion >= 49) {
            // 课程链接
            alterAddCol(db, COL_HAS_LINK, 0);
            alterAddCol(db, COL_LINK_URL, "");
        }

        if (oldVersion <= 54 && newVersion >= 55) {
            // 作业进度
            alterAddCol(db, COL_PROGRESS, 0);
            alterAddCol(db, COL_LAST_PLAY_DATA, "");
        }

        if (oldVersion <= 55 && newVersion >= 56) {
            // 课文测试
            alterAddCol(db, COL_HAS_LESSON_DETAILS, "");
            alterAddCol(db, COL_LESSON_DETAILS, "");
        }

        // From here on, version tests use isIncludeChange.
        if (isIncludeChange(62, oldVersion, newVersion)) {
            // 课程时长
            alterAddCol(db, COL_AUDIO_SECOND, "");
            alterAddCol(db, COL_VIDEO_SECOND, "");
        }

        if (isIncludeChange(63, oldVersion, newVersion)) {
            // 文档
            alterAddCol(db, COL_HAS_OFFICE, 0);
            alterAddCol(db, COL_OFFICE_URL, "");
        }
    }
}
