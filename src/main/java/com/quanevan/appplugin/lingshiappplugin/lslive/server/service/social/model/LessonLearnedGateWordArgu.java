/*
 * Argument bundle naming the words a user learned in one gate of a lesson.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import java.util.List;

public class LessonLearnedGateWordArgu {
    public String userId;
    public String gateId;
    public String lessonId;
    public List<String> words;

    /**
     * Stores the caller's list object itself, not a copy, so later edits to that list show up
     * here.
     */
    public LessonLearnedGateWordArgu(String userId, String gateId, String lessonId, List<String> words) {
        this.userId = userId;
        this.gateId = gateId;
        this.lessonId = lessonId;
        this.words = words;
    }
}
