/*
 * Argument object for counting a share action. It holds the share type, media id, content type,
 * share URL, and a task or lesson id, plus a daily-sign flag. Each constructor fills a different
 * subset of these fields, and anything it skips stays null or false. The static factories forward
 * their arguments to the matching constructor.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.model.eContentType;

public class SShareCountArgu {
    public String shareType;
    public String mediaId;
    public eContentType contentType;
    public String shareUrl;
    public String taskId;
    public String lessonId;
    public boolean dailySignShared;


    /**
     * Leaves every field null or false, so the caller must set the public fields directly.
     */
    public SShareCountArgu() {
    }

    public SShareCountArgu(String shareType, String mediaId, eContentType contentType, String shareUrl, String taskId) {
        this.shareType = shareType;
        this.mediaId = mediaId;
        this.contentType = contentType;
        this.shareUrl = shareUrl;
        this.taskId = taskId;
    }

    /**
     * The lesson form always fixes contentType to EduLesson and leaves taskId null.
     */
    public SShareCountArgu(String shareType, String mediaId, String lessonId, String shareUrl) {
        this.shareType = shareType;
        this.mediaId = mediaId;
        this.lessonId = lessonId;
        this.shareUrl = shareUrl;
        this.contentType=eContentType.EduLesson;
    }

    /**
     * Sets the same fields as the five-argument constructor, except that lessonId stays null, and
     * also records whether the daily sign was shared.
     */
    public SShareCountArgu(boolean dailySignShared,String shareType, eContentType contentType, String taskId,String mediaId, String shareUrl) {
        this.shareType = shareType;
        this.contentType = contentType;
        this.taskId = taskId;
        this.mediaId = mediaId;
        this.shareUrl = shareUrl;
        this.dailySignShared=dailySignShared;
    }


    public static SShareCountArgu createShareContent(String shareType, eContentType content, String taskId, String mediaId, String shareUrl) {
        return new SShareCountArgu(shareType, taskId, content, mediaId, shareUrl);
    }

    public static SShareCountArgu createShareLesson(String shareType, String taskId, String eduLessonId, String shareUrl) {
        return new SShareCountArgu(shareType, taskId, eduLessonId, shareUrl);
    }

    /**
     * Arguments go to the six-argument constructor in the same order they are received.
     */
    public static SShareCountArgu createSharePunchCard(boolean dailySignShared,String shareType, eContentType content, String taskId, String mediaId, String shareUrl) {
        return new SShareCountArgu(dailySignShared,shareType, content, taskId, mediaId, shareUrl);
    }
}
