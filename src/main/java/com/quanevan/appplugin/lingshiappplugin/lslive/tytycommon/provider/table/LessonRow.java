/*
 * Holds one lesson resource row, plus static helpers that delete such rows through the lesson
 * table operator in Global.db. Instances are built in code from values, with content_type stored
 * as the enum's string form, or filled from a Cursor or ContentValues through DBUtils. saveToDB
 * writes the instance through the same operator. Field names match the column names LessonTable
 * declares, such as sub_index, content_type and bookType.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.DBUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.TableRowBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite.SQLLiteOpertator;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class LessonRow extends TableRowBase {
    public String                           serverId;     // 服务器id

    public String                           lessonId;     // 课id，例如 ：dffs-sdfsdfsdf-dsfsdf
    public String                           mediaId;      // 媒体id："mediaId":"dfsdfs-dfssdsdf-dsfsdfsd"
    public int                              version;      // 版本，没有即设为0
    public eLessonRowType                   type;         // 类型：围绕本课的资源的类型：课件数/字体颜色/文件/音频
    public String                           file_url;     // 文件地址：如果是课件数则是ppt/word地址，如果是字体则是字体颜色，如果是文件/音频则是文件/音频地址
    public int                              sub_index;    // 子序号：如果有多个图片/音频等，有子序号供展示排序用（比如课外拓展里的文件，序号拖动后）
    public eBookType                        bookType;     // if这个本课有关联的书

    public String                           content_type; // 内容类型：比如课件的类型：EduLesson/EduDub/EduDiscuss/EduMission/DLAudio
    public String                           lecture_content; // 上课内容（主要存储课件中的口语内容）
    public String                           music_score;   // 五线谱


    /**
     * 清空本地所有课件
     */
    public static void deleteAll() {
        // The cast pins the call to the delete overload whose second parameter is a String[]. No
        // serverId filter is added, unlike deleteLesson.
        getTable().delete(null, (String[]) null);
    }

    /**
     * 删除本地课件
     *
     * @param serverId
     * @param lessonId
     * @param type
     */
    public static void deleteLesson(String serverId, String lessonId, eContentType type) {
        // Matches on the given server id, lessonId and content_type only, so every resource type
        // and sub index of that lesson and content type is removed together.
        getTable().delete(TableRowBase.selectionWithServerId(serverId).addParameter(LessonTable.COL_LESSON_ID, lessonId).addParameter(LessonTable.COL_CONTENT_TYPE, type));
    }

    /**
     * Every static helper here goes through this operator, so all writes and deletes hit
     * Global.db.tableLesson.
     */
    private static SQLLiteOpertator getTable() {
        return Global.db.tableLesson;
    }

    /**
     * 课件资源
     *
     * @param serverId：服务器id
     */
    public LessonRow(String serverId) {
        // Only serverId is set. Every other field keeps its Java default (null or 0) until
        // assigned.
        this.serverId = serverId;
    }

    /**
     * 课件资源
     *
     * @param serverId：      服务器id
     * @param lessonId：      课id
     * @param mediaId：       媒体id
     * @param content_type：  内容类型
     * @param type：          资源类型
     * @param sub_index：     子序号
     * @param file_url：      文件地址
     */
    public LessonRow(String serverId, String lessonId, String mediaId, eContentType content_type, eLessonRowType type, int sub_index, String file_url) {
        // In this form version stays 0 and bookType stays null. This agrees with the column note
        // that a missing version is 0.
        this.serverId = serverId;
        this.lessonId = lessonId;
        // String.valueOf turns a null content_type into the text "null" rather than leaving the
        // field null.
        this.content_type = String.valueOf(content_type);
        this.type = type;
        this.sub_index = sub_index;
        this.file_url = file_url;
        this.mediaId = mediaId;
    }

    /**
     * 课件资源
     *
     * @param serverId：      服务器id
     * @param lessonId：      课id
     * @param mediaId：       媒体id
     * @param content_type：  内容类型
     * @param type：          资源类型
     * @param sub_index：     子序号
     * @param file_url：      文件地址
     */
    public LessonRow(String serverId, String lessonId, int version, String mediaId, eContentType content_type, eLessonRowType type, int sub_index, String file_url, eBookType bookType) {
        this.serverId = serverId;
        this.lessonId = lessonId;
        this.version = version;
        this.content_type = String.valueOf(content_type);
        this.type = type;
        this.sub_index = sub_index;
        this.file_url = file_url;
        this.mediaId = mediaId;
        this.bookType = bookType;
    }

    /**
     * 课件资源
     *
     * @param serverId：      服务器id
     * @param lessonId：      课id
     * @param mediaId：       媒体id
     * @param content_type：  内容类型
     * @param type：          资源类型
     * @param sub_index：     子序号
     * @param file_url：      文件地址
     */
    public LessonRow(String serverId, String lessonId, int version, String mediaId, eContentType content_type, eLessonRowType type, int sub_index, String file_url, String content, eBookType bookType) {
        this.serverId = serverId;
        this.lessonId = lessonId;
        this.version = version;
        this.content_type = String.valueOf(content_type);
        this.type = type;
        this.sub_index = sub_index;
        this.file_url = file_url;
        // content goes to lecture_content for LectureContent rows and to music_score for
        // MusicScore rows. For any other type it is dropped and both fields stay null.
        if (eLessonRowType.LectureContent == type){
            this.lecture_content = content;
        }else if (eLessonRowType.MusicScore == type){
            this.music_score = content;
        }
        this.mediaId = mediaId;
        this.bookType = bookType;
    }

    /**
     * @param cursor
     */
    public LessonRow(Cursor cursor) {
        // Fields come from the cursor's current row. This constructor neither moves nor closes the
        // cursor, so both stay with the caller.
        DBUtils.fromCursor(this, cursor);
    }

    /**
     * @param value
     */
    public LessonRow(ContentValues value) {
        DBUtils.fromContentValues(this, value);
    }

    /**
     * 数据保存/覆盖本地数据库
     */
    public Long saveToDB() {
        // Any exception from the write is caught. The stack trace is printed, the table's file
        // status is logged, and null is returned, so callers must null-check the Long before
        // unboxing it.
        try {
            return getTable().saveToDB(this);
        } catch (Exception e) {
            e.printStackTrace();
            LSLogUtils.e(getTable().getFileStatusInfo());
        }
        return null;
    }
}
