/*
 * Remembers the latest known version number for each lesson and content type in one static map,
 * which every instance shares.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;

import java.util.HashMap;
import java.util.Map;

public class LessonVersionManager {

    private static Map<String, Integer> mLessonVersionMap = new HashMap<>();

    public static String getKey(String lessonId, eContentType type) {
        return lessonId + "_" + type;
    }

    public int queryLatestVersion(String lessonId, eContentType type) {
        Integer latestVersion = mLessonVersionMap.get(getKey(lessonId, type));
        // A key that was never recorded yields 0. Because the map is static, clearCache on any
        // instance empties it for all of them.
        return latestVersion != null ? latestVersion : 0;
    }

    public void updateVersion(String lessonId, eContentType type, int version) {
        mLessonVersionMap.put(getKey(lessonId, type), version);
    }

    public void clearCache() {
        mLessonVersionMap.clear();
    }

}
