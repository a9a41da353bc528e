/*
 * Declares the SQLite schema for lesson cover rows: the table name, the column-name constants that
 * LessonCoverRow uses in its selections and sort order, and the column list registered in the
 * constructor. queryId decides which columns identify an existing record: serverId plus lessonId
 * when a user server id is configured, lessonId alone otherwise. upgradeTable first runs the base
 * upgrade, then applies each version step whose range spans old to new, from the lowest version
 * up, so every step sees the columns added by earlier ones. The step for version 26 rebuilds the
 * whole table instead of adding columns.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.Column;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.ArrayList;
import java.util.List;

//课课听封面表
public class LessonCoverTable extends SQLLiteTabbleBase {
    /**
     * Table name passed to the base class and used by queryId as the table searched for an
     * existing _id.
     */
    public static final String TABLE_NAME = "lessonCover";

    public static final String COL_MEDIA_ID = "mediaId";//教材ID
    public static final String COL_LESSON_ID = "lessonId";//课ID
    public static final String COL_CATEGORY_INDEX = "category_index";
    //类型序号
    public static final String COL_LESSON_INDEX = "lesson_index";
    //课号
    public static final String COL_LESSON_TITLE = "lesson_title";
    //课标题
    public static final String COL_COVER_LOCAL = "cover_local";
    //封面图本地地址
    public static final String COL_COVER_URL = "cover_url";
    //封面图url
    public static final String COL_CATEGORY_TITLE = "category_title";
    //类型标题
    public static final String COL_IS_DOWNLOADED = "isDownloaded";//下载状态

    /**
     * Column names equal the LessonCoverRow field names, so a row's fields line up with these
     * columns by name.
     */
    public static final String COL_VIDEO_URL = "video_url";
    //视频文件
    public static final String COL_VIDEO_LOCAL = "video_local";
    //视频本地地址
    public static final String COL_IS_READED = "is_readed";
    public static final String COL_IS_RECORDED = "is_recorded";
    /**
     * The constant is named EXERCISE but the column and the row field are both is_exercised.
     */
    public static final String COL_IS_EXERCISE = "is_exercised";
    public static final String COL_IS_DUBBINGED = "is_dubbinged";
    //版本控制
    public static final String COL_LESSON_VERSION = "lesson_version";

    public static final String COL_AUDIO_URL = "audio_url";
    //音频文件url
    public static final String COL_AUDIO_LOCAL = "audio_local";
    //音频文件地址
    public static final String COL_HAS_AUDIO = "has_audio";
    //是否有音频
    public static final String COL_HAS_VIDEO = "has_video";
    //是否有视频
    public static final String COL_HAS_PHOTO = "has_photo";
    //是否有封面
    public static final String COL_SHOW_ID = "showId";
    //测评成绩id
    public static final String COL_VOICE_ASSESS = "voiceAssess";
    //语音测评类型

    //视频id
    public static final String COL_VIDEO_ID = "video_id";

    /**
     * The constant says EXAMINE but the stored name is has_exam, matching the row field has_exam.
     */
    public static final String COL_HAS_EXAMINE = "has_exam";
    //测验文件
    public static final String COL_EXAM_URL = "exam_url";

    public static final String COL_HAS_OFFICE = "has_office";
    //教案文件
    public static final String COL_OFFICE_URL = "office_url";

    public static final String COL_HAS_DUBBING = "has_dubbing";

    public static final String COL_IS_ACTIVATE = "isActivate";

    /**
     * Still registered in the constructor and still added by the version-43 step although marked
     * deprecated.
     */
    @Deprecated
    public static final String COL_IS_LOCK = "isLock";

    @Deprecated
    public static final String COL_VALID_DATE = "validDate";

    //是否有关卡
    @Deprecated
    public static final String COL_HAS_GATE = "hasGate";

    //课课听打开类型
    public static final String COL_OPEN_TYPE = "openType";

    //课课听是否可外部转发
    public static final String COL_CAN_SHARE_OUTSIDE = "canShareOutside";

    //是否有链接地址
    public static final String COL_HAS_LINK = "hasLink";

    //链接地址
    public static final String COL_LINK_URL = "linkUrl";

    public static final String COL_PROGRESS = "progress";

    /**
     * The constant is spelled DATA but the column is lastPlayDate, which is the name of the row
     * field.
     */
    public static final String COL_LAST_PLAY_DATA = "lastPlayDate";

    public static final String COL_HAS_LESSON_DETAILS = "hasLessonDetails";

    public static final String COL_LESSON_DETAILS = "lessonDetails";

    public static final String COL_AUDIO_SECOND = "audioSecond";

    public static final String COL_VIDEO_SECOND = "videoSecond";

    /**
     * Registers every column with a type and a flag; the key columns (serverId, mediaId, lessonId,
     * indices, titles) and extraJson use false, all others true.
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
        // Registered as text, and the version-56 step adds it with an empty-string default.
        addColun(COL_HAS_LESSON_DETAILS, Column.EType.text, true);
        addColun(COL_LESSON_DETAILS, Column.EType.text, true);
        addColun(COL_AUDIO_SECOND, Column.EType.text, true);
        addColun(COL_VIDEO_SECOND, Column.EType.text, true);
        addColun(COL_HAS_OFFICE, Column.EType.number, true);
        addColun(COL_OFFICE_URL, Column.EType.text, true);
    }

    /**
     * With serverIdUser set, the same lessonId under two servers maps to two separate _id values;
     * with it null, lessonId alone is matched, so such a pair would resolve to one record.
     */
    @Override
    public long queryId(SQLiteDatabase db, ContentValues cv) {
        String cols[];
        if (Global.common.config.serverIdUser != null) {
            cols = new String[]{"serverId",
                    COL_LESSON_ID};
        } else {
            cols = new String[]{COL_LESSON_ID};
        }
        return DBHelper.queryId(db, TABLE_NAME, "_id", cols, cv);
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, oldVersion, newVersion);
        // Uses a strict less-than unlike the later steps, so upgrading from version 12 itself
        // skips it; existing rows are then treated as having audio and a cover photo but no video.
        if (oldVersion < 12 && newVersion >= 12) {
            alterAddCol(db, COL_HAS_AUDIO, 1);
            alterAddCol(db, COL_HAS_VIDEO, 0);
            alterAddCol(db, COL_HAS_PHOTO, 1);
        }

        // Steps that use explicit bounds run when the old version is at or below the step's
        // previous version and the new version reaches the step; for example, going from 30 to 40
        // runs the 33, 35 and 37 steps, while the 34 step depends on isIncludeChange.
        if (oldVersion <= 22 && newVersion >= 23) {
            //增加showid
            alterAddCol(db, COL_SHOW_ID, "");
        }
        // Rebuilds the table from this column map, which lists each column added before version
        // 26; because the source expression for cover_url is an empty-string literal, every
        // existing cover URL is cleared to ''.
        if (oldVersion <= 25 && newVersion >= 26) {
            //修改cover_url字段为空
            ArrayList<Pair<String, String>> columnMaps = new ArrayList<>();
            columnMaps.add(new Pair<String, String>("_id", "_id"));
            columnMaps.add(new Pair<String, String>(COL_MEDIA_ID, COL_MEDIA_ID));
            columnMaps.add(new Pair<String, String>(COL_LESSON_ID, COL_LESSON_ID));
            columnMaps.add(new Pair<String, String>(COL_CATEGORY_INDEX, COL_CATEGORY_INDEX));
            columnMaps.add(new Pair<String, String>(COL_LESSON_INDEX, COL_LESSON_INDEX));
            columnMaps.add(new Pair<String, String>(COL_LESSON_TITLE, COL_LESSON_TITLE));
            columnMaps.add(new Pair<String, String>(COL_COVER_LOCAL, COL_COVER_LOCAL));
            columnMaps.add(new Pair<String, String>(COL_COVER_URL, "'' as " + COL_COVER_URL));
            columnMaps.add(new Pair<String, String>(COL_CATEGORY_TITLE, COL_CATEGORY_TITLE));
            columnMaps.add(new Pair<String, String>(COL_IS_DOWNLOADED, COL_IS_DOWNLOADED));
            columnMaps.add(new Pair<String, String>(COL_VIDEO_URL, COL_VIDEO_URL));
            columnMaps.add(new Pair<String, String>(COL_VIDEO_LOCAL, COL_VIDEO_LOCAL));
            columnMaps.add(new Pair<String, String>(COL_IS_READED, COL_IS_READED));
            columnMaps.add(new Pair<String, String>(COL_IS_RECORDED, COL_IS_RECORDED));
            columnMaps.add(new Pair<String, String>(COL_LESSON_VERSION, COL_LESSON_VERSION));
            columnMaps.add(new Pair<String, String>(COL_AUDIO_URL, COL_AUDIO_URL));
            columnMaps.add(new Pair<String, String>(COL_AUDIO_LOCAL, COL_AUDIO_LOCAL));
            columnMaps.add(new Pair<String, String>(COL_HAS_AUDIO, COL_HAS_AUDIO));
            columnMaps.add(new Pair<String, String>(COL_HAS_VIDEO, COL_HAS_VIDEO));
            columnMaps.add(new Pair<String, String>(COL_HAS_PHOTO, COL_HAS_PHOTO));
            columnMaps.add(new Pair<String, String>(COL_SHOW_ID, COL_SHOW_ID));

            // Steps that add columns after version 26 must stay below this call so their columns
            // are added to the rebuilt table.
            recreateTable(db, columnMaps);
        }
        if (oldVersion <= 27 && newVersion >= 28) {
            //增加voiceAssess
            alterAddCol(db, COL_VOICE_ASSESS, eVoiceAssessType.none.toString());
        }
        if (oldVersion <= 32 && newVersion >= 33) {
            //add缺省属性
            alterAddCol(db, "extraJson", "");
        }

        // Existing rows get the currently configured user server id, so the server-scoped queries
        // of LessonCoverRow keep finding them.
        if (isIncludeChange(34, oldVersion, newVersion)) {
            //add serverId属性
            alterAddCol(db, "serverId", Global.common.config.serverIdUser);
        }

        if (oldVersion <= 34 && newVersion >= 35) {
            //add videoid属性
            alterAddCol(db, COL_VIDEO_ID, "");
        }

        if (oldVersion <= 36 && newVersion >= 37) {
            //加测验url
            alterAddCol(db, COL_HAS_EXAMINE, 0);
            alterAddCol(db, COL_EXAM_URL, "");
            //加练习状态
            alterAddCol(db, COL_IS_EXERCISE, 0);
            //加配音状态
            alterAddCol(db, COL_IS_DUBBINGED, 0);
            //加是否有配音
            alterAddCol(db, COL_HAS_DUBBING, 0);
        }

        // isActivate is added with an empty-string default although it is registered as a number
        // column; the other three get 0 or an empty string.
        if (oldVersion <= 42 && newVersion >= 43) {
            //增加是否激活的字符段
            alterAddCol(db, COL_IS_ACTIVATE, "");
            //增加是否锁住的字符段
            alterAddCol(db, COL_IS_LOCK, 0);
            //增加课程有效日期的字段
            alterAddCol(db, COL_VALID_DATE, "");
            //增加有关卡
            alterAddCol(db, COL_HAS_GATE, 0);
        }

        //处理打开方式
        if (oldVersion <= 45 && newVersion >= 46) {
            // Existing rows default to open_1 and to 0 for canShareOutside, while newly
            // constructed row objects default canShareOutside to true.
            alterAddCol(db, COL_OPEN_TYPE, eOpenType.open_1.toString());

            alterAddCol(db, COL_CAN_SHARE_OUTSIDE, 0);
        }

        //获取课课听的链接地址
        if (oldVersion <= 48 && newVersion >= 49) {
            alterAddCol(db, COL_HAS_LINK, 0);

            alterAddCol(db, COL_LINK_URL, "");
        }

        //课课听学习进度
        if (oldVersion <= 54 && newVersion >= 55) {
            alterAddCol(db, COL_PROGRESS, 0);

            alterAddCol(db, COL_LAST_PLAY_DATA, "");
        }

        if (oldVersion <= 55 && newVersion >= 56) {
            alterAddCol(db, COL_HAS_LESSON_DETAILS, "");

            alterAddCol(db, COL_LESSON_DETAILS, "");
        }

        // These late steps use isIncludeChange rather than explicit bounds to decide whether to
        // run.
        if (isIncludeChange(62, oldVersion, newVersion)) {
            alterAddCol(db, COL_AUDIO_SECOND, "");

            alterAddCol(db, COL_VIDEO_SECOND, "");
        }
        if (isIncludeChange(63, oldVersion, newVersion)) {
            alterAddCol(db, COL_HAS_OFFICE, 0);
            alterAddCol(db, COL_OFFICE_URL, "");
        }
    }

}
