/*
 * Request arguments naming a user, gate and lesson plus the words learned there; the constructor
 * stores the list reference as given.
 */
package com.quanevan.service.social.model;

import java.util.List;

//记录曾经学习过的单词列表
public class LessonLearnedGateWordArgu {

    public String userId;
    public String gateId;
    public String lessonId;
    public List<String> words;

    public LessonLearnedGateWordArgu(String userId, String gateId, String lessonId, List<String> words) {
        this.userId = userId;
        this.gateId = gateId;
        this.lessonId = lessonId;
        this.words = words;
    }
}
