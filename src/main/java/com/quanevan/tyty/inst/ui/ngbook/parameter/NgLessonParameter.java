/*
 * Carries the settings for opening one lesson: a media id, a content type and a lesson id, plus an
 * optional current Paper, three feature flags, a paid book type string and a level title. Callers
 * fill it through one of the two constructors and then adjust it with setters, and nothing here
 * validates or derives a value. Because it is Serializable, serializing an instance only succeeds
 * if the eContentType and Paper values it holds are serializable too.
 */
package com.quanevan.tyty.inst.ui.ngbook.parameter;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.Paper;

import java.io.Serializable;

public class NgLessonParameter implements Serializable {

    /**
     * Public and without accessors, so callers read and write it directly; it stays false unless
     * the seven-argument constructor sets it.
     */
    public boolean hasGuideReading;
    private eContentType contentType;
    private String mediaId;
    private String lessonId;
    private boolean hasRelated;
    private boolean videoLock;
    private String mEPaidBookType;
    private Paper currentPaper;
    private String levelTitle;


    /**
     * Leaves every flag false and currentPaper null.
     */
    public NgLessonParameter(String mediaId, eContentType contentType, String lessonId) {
        this.mediaId = mediaId;
        this.contentType = contentType;
        this.lessonId = lessonId;
    }

    /**
     * Neither constructor sets mEPaidBookType or levelTitle; they stay null until setEPaidBookType
     * or setLevelTitle is called.
     */
    public NgLessonParameter(String mediaId, eContentType contentType, String lessonId, Paper currentPaper, boolean hasRelated, boolean videoLock, boolean hasGuideReading) {
        this.mediaId = mediaId;
        this.contentType = contentType;
        this.lessonId = lessonId;
        this.hasRelated = hasRelated;
        this.videoLock = videoLock;
        this.hasGuideReading = hasGuideReading;
        this.currentPaper = currentPaper;
    }


    public eContentType getContentType() {
        return contentType;
    }

    public Paper getCurrentPaper() {
        return currentPaper;
    }

    public String getEPaidBookType() {
        return mEPaidBookType;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getLevelTitle() {
        return levelTitle;
    }

    public String getMediaId() {
        return mediaId;
    }

    public boolean hasRelated() {
        return hasRelated;
    }

    public boolean isVideoLock() {
        return videoLock;
    }

    public void setContentType(eContentType contentType) {
        this.contentType = contentType;
    }

    public void setCurrentPaper(Paper currentPaper) {
        this.currentPaper = currentPaper;
    }

    public void setEPaidBookType(String mEPaidBookType) {
        this.mEPaidBookType = mEPaidBookType;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLevelTitle(String levelTitle) {
        this.levelTitle = levelTitle;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setRelated(boolean related) {
        hasRelated = related;
    }

    public void setVideoLock(boolean videoLock) {
        this.videoLock = videoLock;
    }
}
