/*
 * Remembers which lessons a user has read, as a map from lessonId to the version read. The map is
 * filled from stored ReadedLessonRow rows when the object is built. readLesson updates the map and
 * writes a row. updateLesson compares server lessons against the map to find unread ones.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.ReadedLessonRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadedLesson {
    private Map<String, Integer> mReadedLessonMap;

    public ReadedLesson(String userId) {
        initReadedLesson(userId);
    }

    public void initReadedLesson(String userId) {
        List<ReadedLessonRow> aRows = ReadedLessonRow.queryReadedLesson(userId);

        // Sized to the row count; if a lessonId appears twice, the later row's version wins.
        mReadedLessonMap = new HashMap<>(aRows.size());

        for (ReadedLessonRow row : aRows) {
            mReadedLessonMap.put(row.lessonId, row.lesson_version);
        }
    }

    public boolean isLessonReaded(String lessonId) {
        return mReadedLessonMap != null && mReadedLessonMap.get(lessonId) != null;
    }

    public void readLesson(String lessonId, int version) {
        if (mReadedLessonMap != null) {
            mReadedLessonMap.put(lessonId, version);
            new ReadedLessonRow(lessonId, version).saveToDB();
        }
    }

    /**
     * A lesson counts as unread when it is absent from the map or its lessonVersion is newer.
     * Example: map {a: 2}; lesson a at version 3 is removed from the map and returned, while a at
     * version 2 is left out. Only the in-memory entry is removed; the stored row stays.
     */
    public List<SLesson> updateLesson(List<SLesson> aLesson) {
        List<SLesson> unreadLesson = new ArrayList<>();
        for (SLesson lesson : aLesson) {
            Integer version = mReadedLessonMap.get(lesson.lessonId);
            if (version != null) {
                if (lesson.lessonVersion > version) {
                    mReadedLessonMap.remove(lesson.lessonId);
                    unreadLesson.add(lesson);
                }
            } else {
                unreadLesson.add(lesson);
            }
        }
        return unreadLesson;
    }
}
