/*
 * Holds the parameters used to open a content item: its id, content and book type, exam URL, media
 * and lesson ids, plus an attached service parameter and course book record. Callers fill it
 * through setters and read it back through getters, and no field is checked or required. Identity
 * rests on five fields only (id, contentType, bookType, examUrl and the raw isOpwType flag), which
 * equals and hashCode both use. Two instances that differ only in media, lesson, related,
 * learning-tag or record data therefore compare equal.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCourseBookRecord;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;

import java.util.Objects;

/**
 * OpenSource 标准化Item启动参数实体
 */

public class OpenSource {
    private String id;
    private eContentType contentType;
    private eBookType bookType;

    /**
     * Raw flag as set by setOpwType; isOpwType() also reports true for series course content
     * types, but equals and hashCode read this field directly.
     */
    private boolean isOpwType;

    private String examUrl;

    private boolean hasRelated;

    /**
     * Public and false by default, it is read and written directly and takes no part in equality
     * or hashing.
     */
    public boolean isShowLearningTag = false;

    private String mediaId;

    private String lessonId;

    private ServiceParam serviceParam;
    private SCourseBookRecord mCourseBookRecord;

    /**
     * Compares by exact class, so an instance of a subclass never equals an OpenSource;
     * Objects.equals lets each field be null on either side.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OpenSource that = (OpenSource) o;

        if (!Objects.equals(id, that.id)) return false;
        if (!Objects.equals(contentType, that.contentType))
            return false;
        if (!Objects.equals(bookType, that.bookType)) return false;
        if (isOpwType != that.isOpwType) return false;
        if (!Objects.equals(examUrl, that.examUrl)) return false;
        return true;
    }

    public eBookType getBookType() {
        return bookType;
    }

    public eContentType getContentType() {
        return contentType;
    }

    public String getExamUrl() {
        return examUrl;
    }

    public String getId() {
        return id;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public ServiceParam getServiceParam() {
        return serviceParam;
    }

    public SCourseBookRecord getmCourseBookRecord() {
        return mCourseBookRecord;
    }

    @Override
    public int hashCode() {
        // Returns 0 whenever any of the four key objects is null; otherwise it sums their hashes
        // and adds 1 if the flag is set. Equal instances still share a hash, because both branches
        // depend only on fields that equals compares.
        int result = 0;
        // 仅当关键字段都不为空时才计算
        if (id != null && contentType != null && bookType != null
                && examUrl != null) {
            int k = id.hashCode();
            k += contentType.hashCode();
            k += bookType.hashCode();
            k += examUrl.hashCode();
            k += isOpwType ? 1 : 0;
            result = k;
        }

        return result;
    }

    /**
     * Checks only the content type and ignores the isOpwType field.
     */
    public boolean isCourseOpwType(){
        return this.contentType == eContentType.SeriesCourseLecture || this.contentType == eContentType.SeriesCourseContent;
    }

    public boolean isHasRelated() {
        return hasRelated;
    }

    public boolean isOpwType() {
        // True if the flag was set or the content type is SeriesCourseLecture or
        // SeriesCourseContent; with the flag false and content type SeriesCourseContent, this
        // still returns true.
        return isOpwType || (this.contentType == eContentType.SeriesCourseLecture || this.contentType == eContentType.SeriesCourseContent);
    }

    public void setBookType(eBookType bookType) {
        this.bookType = bookType;
    }

    public void setContentType(eContentType contentType) {
        this.contentType = contentType;
    }

    public void setExamUrl(String examUrl) {
        this.examUrl = examUrl;
    }

    public void setHasRelated(boolean hasRelated) {
        this.hasRelated = hasRelated;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setOpwType(boolean opwType) {
        isOpwType = opwType;
    }

    public void setServiceParam(ServiceParam serviceParam) {
        this.serviceParam = serviceParam;
    }

    public void setmCourseBookRecord(SCourseBookRecord mCourseBookRecord) {
        this.mCourseBookRecord = mCourseBookRecord;
    }

    @Override
    public String toString() {

        return id + "-" + contentType + "-" + bookType + "-" + examUrl + "-" + bookType + "-" + examUrl + "-" + isOpwType;

    }

}
