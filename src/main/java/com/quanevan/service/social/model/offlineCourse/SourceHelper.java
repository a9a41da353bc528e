/*
 * Describes one content source: which content it is, how it is opened, its snapshot image, an
 * optional lesson and a paid flag. equals and hashCode both use the same four fields: contentType,
 * contentId, openType and snapshotUrl. Two helpers for the same source therefore compare equal
 * even when their lesson or premiumCourses differ. getSourceId builds a separate string key from
 * the type and id alone.
 */
package com.quanevan.service.social.model.offlineCourse;

import android.text.TextUtils;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SSimpleLesson;

import java.io.Serializable;

public class SourceHelper implements Serializable {

    private String contentId;
    private eContentType contentType;
    private eCourseOpenType openType;
    private String snapshotUrl;
    private SSimpleLesson lesson;
    private boolean premiumCourses; //付费课程

    /**
     * Each field comparison treats two nulls as equal and null against non-null as unequal.
     * Because getClass must match, a subclass instance never equals a plain SourceHelper.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SourceHelper that = (SourceHelper) o;

        if (contentType != null ? !contentType.equals(that.contentType) : that.contentType != null)
            return false;
        if (contentId != null ? !contentId.equals(that.contentId) : that.contentId != null)
            return false;
        if (openType != null ? !openType.equals(that.openType) : that.openType != null) return false;
        return snapshotUrl != null ? snapshotUrl.equals(that.snapshotUrl) : that.snapshotUrl == null;
    }

    /**
     * Returns null when contentType is null or contentId is null or empty. Otherwise it joins
     * contentType.toString() and contentId with an underscore, so contentId "42" yields the type
     * text followed by "_42". openType and snapshotUrl are ignored here, so two unequal helpers
     * can share a source id.
     */
    public String getSourceId(){
        if (contentType == null || TextUtils.isEmpty(contentId)){
            return null;
        }
        return contentType.toString() + "_" + contentId;
    }

    /**
     * Returns 0 when any of the four identity fields is null, which still agrees with equals
     * because equal objects share those fields. Otherwise the four hashes are summed, and int
     * overflow just wraps.
     */
    @Override
    public int hashCode() {
        if (contentType == null || snapshotUrl == null || contentId == null || openType == null){
            return 0;
        }
        return contentType.hashCode() + contentId.hashCode() + openType.hashCode() + snapshotUrl.hashCode();
    }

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
}
