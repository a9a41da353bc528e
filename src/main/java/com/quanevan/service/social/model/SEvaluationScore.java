/*
 * Holds one score entry tied to a task, a user and a content item, with an optional cached user.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.model.eContentType;

public class SEvaluationScore {

    public String workcellTasKId;
    public String userId;
    public String score;
    public eContentType contentType;

    public String lessonId;
    public String mediaId;
    public String title;

    public SCacheUser cacheUser;

    /**
     * Sets only score and contentType; every other field stays null until assigned.
     */
    public SEvaluationScore(String score, eContentType contentType) {
        this.score = score;
        this.contentType = contentType;
    }
}
