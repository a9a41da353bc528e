/*
 * Declares the Lesson table, one row per lesson resource (courseware file, font colour, file or
 * audio), identified by lesson, resource type, sub index and content type. Columns introduced in
 * later schema versions are added in upgradeTable, each with the value passed to alterAddCol.
 * queryId chooses the identifying columns depending on whether a server id is configured.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.Column;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

/**
 * 课资源
 */
public class LessonTable extends SQLLiteTabbleBase {

    public static final String	TABLE_NAME   = "Lesson";

    public static final String	COL_LESSON_ID = "lessonId";
    public static final String	COL_MEDIA_ID = "mediaId";
    public static final String	COL_TYPE     = "type";
    public static final String	COL_SUB_INDEX= "sub_index";
    public static final String	COL_FILE_URL = "file_url";
    /**
     * file_local has no matching field in LessonRow.
     */
    public static final String	COL_FILE_LOCAL = "file_local";
    public static final String	COL_CONTENT_TYPE= "content_type";
    public static final String	COL_BOOK_TYPE= "bookType";
    public static final String	COL_VERSION= "version";
    public static final String	COL_LECTURE_CONTENT= "lecture_content";
    public static final String	COL_MUSIC_SCORE= "music_score";

    public LessonTable() {
        super(TABLE_NAME, false);
        this.addColun("serverId", Column.EType.text, false);
        this.addColun(COL_LESSON_ID, Column.EType.text, false);
        this.addColun(COL_MEDIA_ID, Column.EType.text, false);
        this.addColun(COL_TYPE, Column.EType.text, false);
        this.addColun(COL_SUB_INDEX,Column.EType.number,false);
        this.addColun(COL_FILE_URL, Column.EType.text, false);
        this.addColun(COL_FILE_LOCAL, Column.EType.text, true);
        this.addColun(COL_CONTENT_TYPE, Column.EType.text, true);
        this.addColun(COL_BOOK_TYPE, Column.EType.text, true);
        this.addColun(COL_VERSION, Column.EType.number, true);//(版本号，没有即设为0）
        this.addColun(COL_LECTURE_CONTENT, Column.EType.text, true);//（主要存储课件中的口语内容）
        this.addColun(COL_MUSIC_SCORE, Column.EType.text, true);//（主要存储课件的五线谱）
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, oldVersion, newVersion);

        // The checks run in ascending version order. An upgrade spanning all of them adds
        // serverId, content_type, bookType, version, lecture_content and music_score in that
        // sequence. content_type is passed EduLesson as its value and version is passed 0, while
        // bookType, lecture_content and music_score are passed null.
        if (isIncludeChange(34, oldVersion, newVersion)) {
            // 添加服务器id字段
            this.alterAddCol(db, "serverId", Global.common.config.serverIdUser);
        }
        if (isIncludeChange(39, oldVersion, newVersion)) {
            // 添加内容类型字段
            this.alterAddCol(db, COL_CONTENT_TYPE, String.valueOf(eContentType.EduLesson));
        }
        if (isIncludeChange(47, oldVersion, newVersion)) {
            // 添加书类型字段
            this.alterAddCol(db, COL_BOOK_TYPE, null);
        }
        if (isIncludeChange(48, oldVersion, newVersion)) {
            // 添加版本号字段
            this.alterAddCol(db, COL_VERSION, 0);
        }
        if (isIncludeChange(54, oldVersion, newVersion)) {
            // 添加课件内容
            this.alterAddCol(db, COL_LECTURE_CONTENT, null);
        }
        if (isIncludeChange(64, oldVersion, newVersion)) {
            // 添加五线谱
            this.alterAddCol(db, COL_MUSIC_SCORE, null);
        }
    }

    @Override
    public long queryId(SQLiteDatabase db, ContentValues value) {
        // With a server id configured, rows differ by serverId, lessonId, type, sub_index and
        // content_type. For example, two audio entries of one lesson with sub_index 0 and 1 are
        // looked up as separate rows. Changing only file_url or mediaId does not change which row
        // matches.
        if (Global.common.config.serverIdUser != null) {
            // 多服务器模式，则加上服务器id查询唯一
            return DBHelper.queryId(db, TABLE_NAME, "_id", new String[] { "serverId", COL_LESSON_ID, COL_TYPE,COL_SUB_INDEX, COL_CONTENT_TYPE }, value);
        }
        else {
            return DBHelper.queryId(db, TABLE_NAME, "_id", new String[] { COL_LESSON_ID, COL_TYPE, COL_SUB_INDEX, COL_CONTENT_TYPE }, value);
        }
    }

}
