/*
 * Describes one piece of course content: a lesson, the content type and id, an open type, a
 * snapshot URL and a premium flag. getSourceId joins the type and id into a single key. equals and
 * hashCode let instances be compared or used as keys in hash collections. Equality uses
 * contentType, contentId, openType and snapshotUrl, while lesson and premiumCourses play no part
 * in it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;

import java.io.Serializable;

/**
 * 属性：课程需要的lesson；公用部分的资源Id和类型
 */
public class SourceHelper implements Serializable {

    private SSimpleLesson lesson;

    private eContentType contentType;
    private String contentId;
    /**
     * This is the enum declared in this package, not the course-package one used by
     * CourseResponse.Course.
     */
    private eCourseOpenType openType;
    private String snapshotUrl;

    private boolean premiumCourses;


    public String getContentId() {
        return contentId;
    }

    public eContentType getContentType() {
        return contentType;
    }

    public SSimpleLesson getLesson() {
        return lesson;
    }

    public eCourseOpenType getOpenType() {
        return openType;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    /**
     * 构成唯一值
     */
    public String getSourceId() {
        // Both parts are needed. For a type printing as T and id "42" the result is "T_42". A null
        // type, or a null or empty id, gives null.
        if (contentType != null && !TextUtils.isEmpty(contentId)) {
            return contentType.toString() + "_" + contentId;
        }
        return null;
    }

    public boolean isPremiumCourses() {
        return premiumCourses;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(eContentType contentType) {
        this.contentType = contentType;
    }

    public void setLesson(SSimpleLesson lesson) {
        this.lesson = lesson;
    }

    public void setOpenType(eCourseOpenType openType) {
        this.openType = openType;
    }

    public void setPremiumCourses(boolean premiumCourses) {
        this.premiumCourses = premiumCourses;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SourceHelper that = (SourceHelper) o;

        // Each of the four compared fields treats two nulls as equal and a null against a non-null
        // as different.
        if (contentType != null ? !contentType.equals(that.contentType) : that.contentType != null)
            return false;
        if (contentId != null ? !contentId.equals(that.contentId) : that.contentId != null)
            return false;
        if (openType != null ? !openType.equals(that.openType) : that.openType != null)
            return false;
        return snapshotUrl != null ? snapshotUrl.equals(that.snapshotUrl) : that.snapshotUrl == null;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // The hash is 0 unless all four fields are set, and otherwise it is the sum of their
        // hashes. Equal objects have equal fields, including matching nulls, so they always get
        // equal hashes. Every instance with any null field shares hash 0.
        if (contentType != null && snapshotUrl != null && contentId != null && openType != null) {
            result = contentType.hashCode();
            result += contentId.hashCode();
            result += openType.hashCode();
            result += snapshotUrl.hashCode();
        }
        return result;
    }


}
