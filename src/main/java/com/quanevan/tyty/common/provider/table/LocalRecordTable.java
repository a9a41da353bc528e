/*
 * Declares the LocalRecord table that backs LocalRecordRow and the upgrades that add content type,
 * offline flag and serverId columns. A row is identified by user and lessonId, plus serverId when
 * the session has one.
 */
package com.quanevan.tyty.common.provider.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.quanevan.common.db.common.Column;
import com.quanevan.common.db.common.DbQuery;
import com.quanevan.common.db.sqllite.SQLLiteTabbleBase;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.app.AppContext;

public class LocalRecordTable extends SQLLiteTabbleBase {

    public static final String TABLE_NAME = "LocalRecord";

    public static final String COL_USER_ID = "userId";
    public static final String COL_Media_ID = "mediaId";
    public static final String COL_LESSON_ID = "lessonId";
    public static final String COL_RECORD = "record";
    public static final String COL_RECORD_TIMES = "times";
    public static final String COL_STORY_ID = "storyId";
    public static final String COL_CONTENTTYPE = "contentType";
    public static final String COL_RECORD_OFFLINE = "recordOffline";
    public static final String COL_UPLOADED = "uploaded";

    public LocalRecordTable() {
        super(TABLE_NAME, true);

        addColun("serverId", Column.EType.text, false);
        addColun(COL_USER_ID, Column.EType.text, false);
        addColun(COL_Media_ID, Column.EType.text, false);
        addColun(COL_LESSON_ID, Column.EType.text, false);
        addColun(COL_RECORD, Column.EType.text, false);
        addColun(COL_RECORD_TIMES, Column.EType.text, false);
        addColun(COL_STORY_ID, Column.EType.text, true);
        addColun(COL_UPLOADED, Column.EType.number, true);
        addColun(COL_CONTENTTYPE, Column.EType.number, true);
        addColun(COL_RECORD_OFFLINE, Column.EType.number, true);
    }

    @Override
    public long queryId(SQLiteDatabase db, ContentValues row) {

        if (AppContext.session.user.serverIdUser != null) {
            // mediaId and contentType are not in the key, so two records for the same user and
            // lessonId with different content types resolve to the same id.
            return DbQuery.findId(db, TABLE_NAME, BaseColumns._ID, new String[]{"serverId", COL_USER_ID, COL_LESSON_ID}, row);
        } else {
            return DbQuery.findId(db, TABLE_NAME, BaseColumns._ID, new String[]{COL_USER_ID, COL_LESSON_ID}, row);
        }
    }

    @Override
    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, oldVersion, newVersion);

        // Uses direct version comparisons rather than isIncludeChange; for example, an upgrade
        // from 10 to 20 runs this block, while one from 14 to 20 skips it.
        if (oldVersion < 14 && newVersion >= 14) {// 新增content type
            // 原有行唱讲录音都改为EduStory
            this.alterAddCol(db, COL_CONTENTTYPE, eContentType.EduStory.toString());
        }

        // Runs when the upgrade crosses from 31 or below to 32 or above, for example from 31 to
        // 32; existing rows get 0 for recordOffline.
        if (oldVersion <= 31 && newVersion >= 32) {// 新增加是否离线模式录音
            this.alterAddCol(db, COL_RECORD_OFFLINE, 0);
        }

        if (this.isIncludeChange(34, oldVersion, newVersion)) {
            // Existing rows take the session's current serverIdUser as their serverId.
            this.alterAddCol(db, "serverId", AppContext.session.user.serverIdUser);
        }
    }
}
