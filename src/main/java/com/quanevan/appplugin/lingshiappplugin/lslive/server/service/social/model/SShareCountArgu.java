/*
 * Request arguments for counting a share action. Three static factories each forward to a matching
 * constructor: general content with a task id, a lesson share, and a punch-card share carrying
 * dailySignShared. Fields that a path does not set keep their Java defaults.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;

public class SShareCountArgu {

    public String shareType;

    public eContentType contentType;

    public String taskId;

    public String shareUrl;

    public String mediaId;

    public String lessonId;

    public boolean dailySignShared;

    /**
     * Leaves every field at its default for callers that fill the public fields directly.
     */
    public SShareCountArgu() {
    }

    /**
     * The factory takes contentType before mediaId, while the constructor it calls takes mediaId
     * first; the factory swaps them when forwarding.
     */
    public static SShareCountArgu createShareContent(String shareType, eContentType contentType, String mediaId, String shareUrl, String taskId) {
        return new SShareCountArgu(shareType, mediaId, contentType, shareUrl, taskId);
    }

    /**
     * A lesson share sets no contentType argument; the constructor forces EduLesson.
     */
    public static SShareCountArgu createShareLesson(String shareType, String mediaId, String lessonId, String shareUrl) {
        return new SShareCountArgu(shareType, mediaId, lessonId, shareUrl);
    }

    public static SShareCountArgu createSharePunchCard(boolean dailySignShared, String shareType,
                                                       eContentType contentType, String taskId, String mediaId, String shareUrl) {
        return new SShareCountArgu(dailySignShared, shareType, contentType, taskId, mediaId, shareUrl);
    }

    public SShareCountArgu(String shareType, String mediaId, eContentType contentType, String shareUrl, String taskId) {
        this.shareType = shareType;
        this.mediaId = mediaId;
        this.contentType = contentType;
        this.shareUrl = shareUrl;
        this.taskId = taskId;
    }

    /**
     * Sets lessonId and fixes contentType to EduLesson; taskId stays null and dailySignShared
     * stays false.
     */
    public SShareCountArgu(String shareType, String mediaId, String lessonId, String shareUrl) {
        this.shareType = shareType;
        this.mediaId = mediaId;
        this.lessonId = lessonId;
        this.shareUrl = shareUrl;
        this.contentType = eContentType.EduLesson;
    }

    /**
     * Sets every field except lessonId, which stays null.
     */
    public SShareCountArgu(boolean dailySignShared, String shareType, eContentType contentType,
                           String taskId, String mediaId, String shareUrl) {
        this.shareType = shareType;
        this.contentType = contentType;
        this.taskId = taskId;
        this.mediaId = mediaId;
        this.shareUrl = shareUrl;
        this.dailySignShared = dailySignShared;
    }

}
