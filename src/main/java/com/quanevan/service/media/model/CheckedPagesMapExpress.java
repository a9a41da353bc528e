/*
 * Serializable holder for a map from string keys to lists of LessonAssets.
 */
package com.quanevan.service.media.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CheckedPagesMapExpress implements Serializable {
    private Map<String, List<LessonAssets>> map;

    /**
     * Stores the caller's map itself, not a copy, so later changes to that map show through
     * getMap. Serializing this object needs the actual map and its contents to be serializable.
     */
    public CheckedPagesMapExpress(Map<String, List<LessonAssets>> map) {
        this.map = map;
    }

    public Map<String, List<LessonAssets>> getMap() {
        return map;
    }

    public void setMap(Map<String, List<LessonAssets>> map) {
        this.map = map;
    }
}
