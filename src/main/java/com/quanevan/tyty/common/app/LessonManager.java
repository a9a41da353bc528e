package com.quanevan.tyty.common.app;

import android.database.Cursor;

import com.quanevan.common.db.common.TableRowBase;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.book.LessonDB;
import com.quanevan.tyty.common.provider.table.LessonRow;
import com.quanevan.tyty.common.provider.table.LessonVersionTable;
import com.quanevan.tyty.common.provider.table.UserLessonExtra;
import com.quanevan.tyty.common.provider.table.UserLessonExtraRow;

import java.util.HashMap;
import java.util.Map;

/**
 * The lessons kept on the device: each lesson read from the lesson table once and then held in
 * memory, the signed-in user's extras per lesson (locked, listened, recorded …), and the latest
 * version known per lesson.
 */
public class LessonManager {

    private final Map<String, LessonDB> mLessonMap = new HashMap<>();

    /** The stored lesson of this type and version, or null when the device has none. */
    public synchronized Lesson getLesson(String lessonId, eContentType type, int version) {
        String key = key(lessonId, type);
        LessonDB lessonDB = mLessonMap.get(key);
        if (lessonDB == null || (version != 0 && lessonDB.lessonVersion != version)) {
            lessonDB = LessonDB.queryLessonById(lessonId, type, version);
            if (lessonDB == null) {
                return null;
            }
            mLessonMap.put(key, lessonDB);
        }
        return new Lesson(lessonDB);
    }

    /** Drops the lesson from memory only; its rows stay in the table. */
    public synchronized void remove(String lessonId) {
        mLessonMap.keySet().removeIf(k -> k.startsWith(lessonId + "_"));
    }

    /** Deletes the stored lesson: its rows, its downloaded files and the copy in memory. */
    public synchronized void removeContent(String lessonId, eContentType type) {
        LessonDB lessonDB = mLessonMap.remove(key(lessonId, type));
        if (lessonDB == null) {
            lessonDB = LessonDB.queryLessonById(lessonId, type, 0);
        }
        if (lessonDB != null) {
            LessonRow.deleteLesson(lessonId, type);
            lessonDB.deleteFileInLesson();
        }
    }

    /** The signed-in user's extras of the lesson, or null when none were saved. */
    public UserLessonExtra getExtra(String lessonId) {
        for (UserLessonExtra extra : UserLessonExtraRow.queryAll(AppContext.appSession.user.userId)) {
            if (extra.lessonId != null && extra.lessonId.equals(lessonId)) {
                return extra;
            }
        }
        return null;
    }

    /** The latest version recorded for the lesson; 0 when none is. */
    public int getVersion(String lessonId, eContentType type) {
        try (Cursor c = AppContext.tables.lessonVersions.query(new String[]{LessonVersionTable.COL_VERSION},
                TableRowBase.selectionWithServerId().and(LessonVersionTable.COL_LESSON_ID, lessonId)
                        .and(LessonVersionTable.COL_CONTENT_TYPE, type), null)) {
            return c != null && c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    private static String key(String lessonId, eContentType type) {
        return lessonId + "_" + type;
    }
}
