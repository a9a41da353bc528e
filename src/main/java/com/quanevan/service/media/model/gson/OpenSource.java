/*
 * Describes something to open by id, content type, book type, exam URL and two flags. Equality and
 * hashing use every field except hasRelated, so two instances that differ only in hasRelated count
 * as equal.
 */
package com.quanevan.service.media.model.gson;

import androidx.annotation.NonNull;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.eBookType;

import java.util.Objects;

public class OpenSource {
    private eBookType bookType;
    private String id;
    private String examUrl;
    private boolean isOpwType;
    private boolean hasRelated;
    private eContentType contentType;


    /**
     * Exact class match is required, so a subclass instance never equals an OpenSource; the raw
     * isOpwType field is compared, not the isOpwType() method that also checks content type.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        OpenSource that = (OpenSource) obj;
        if (!Objects.equals(this.id, that.id)) return false;
        if (!Objects.equals(this.contentType, that.contentType)) return false;
        if (!Objects.equals(this.bookType, that.bookType)) return false;
        if (this.isOpwType != that.isOpwType) return false;
        return Objects.equals(this.examUrl, that.examUrl);

    }

    @Override
    public int hashCode() {
        // Any null among the four object fields makes the hash 0, which stays consistent with
        // equals; for example, with examUrl null the result is 0 whatever the flag.
        if (null == id || contentType == null || bookType == null || examUrl == null)
            return 0;
        {
            return this.id.hashCode() + contentType.hashCode() +
                    bookType.hashCode() + examUrl.hashCode() + (isOpwType ? 1 : 0);
        }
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

    public boolean isCourseOpwType() {
        eContentType contentType = this.contentType;
        return contentType == eContentType.SeriesCourseLecture || contentType == eContentType.SeriesCourseContent;
    }

    public boolean isHasRelated() {
        return hasRelated;
    }

    /**
     * True when the flag is set or the content type is SeriesCourseLecture or SeriesCourseContent;
     * flag false with SeriesCourseContent still gives true.
     */
    public boolean isOpwType() {
        return this.isOpwType || this.contentType == eContentType.SeriesCourseLecture || this.contentType == eContentType.SeriesCourseContent;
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

    public void setOpwType(boolean opwType) {
        isOpwType = opwType;
    }

    @NonNull
    @Override
    public String toString() {
        return id + "-" + contentType + "-" + bookType + "-" + examUrl + "-" + bookType + "-" + examUrl + "-" + isOpwType;

    }
}
