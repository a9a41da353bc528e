/*
 * Serializable wrapper around a map from string keys to lists of LessonAssets; the constructor and
 * setter store the given map and the getter returns it, without copying.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CheckedPagesMapExpress implements Serializable {

    private Map<String, List<LessonAssets>> map;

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
