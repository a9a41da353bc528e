/*
 * Bundles what a course screen is opened with: the course id and title, a background photo URL,
 * group info, the course book list response, and a series id, title and cover URL. It is a plain
 * Serializable bean, so the SGroupInfo and CourseBookListResponse values must be serializable for
 * an instance to serialize.
 */
package com.quanevan.tyty.inst.ui.opw.beans;

import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;

import java.io.Serializable;

public class CourseParam implements Serializable {

    public String getBackgroundPhotoUrl() {
        return this.backgroundPhotoUrl;
    }

    public String getCourseId() {
        return this.courseId;
    }

    public String getCourseTitle() {
        return this.courseTitle;
    }

    public SGroupInfo getGroupInfo() {
        return this.groupInfo;
    }

    /**
     * Returns the stored response as it was given; nothing here copies or rebuilds it.
     */
    public CourseBookListResponse getResponse() {
        return this.response;
    }

    public String getSeriesCoverUrl() {
        return this.seriesCoverUrl;
    }

    public String getSeriesId() {
        return this.seriesId;
    }

    public String getSeriesTitle() {
        return this.seriesTitle;
    }

    public void setBackgroundPhotoUrl(String backgroundPhotoUrl) {
        this.backgroundPhotoUrl = backgroundPhotoUrl;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setGroupInfo(SGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setResponse(CourseBookListResponse response) {
        this.response = response;
    }

    public void setSeriesCoverUrl(String seriesCoverUrl) {
        this.seriesCoverUrl = seriesCoverUrl;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
    }

    private CourseBookListResponse response;
    private SGroupInfo groupInfo;
    private String backgroundPhotoUrl;
    private String courseId;
    private String courseTitle;
    private String seriesId;
    private String seriesTitle;
    private String seriesCoverUrl;
    /**
     * Sets only four of the eight fields. courseTitle, seriesId, seriesTitle and seriesCoverUrl
     * stay null until their setters are called.
     */
    public CourseParam(String courseId, String backgroundPhotoUrl, SGroupInfo groupInfo, CourseBookListResponse response) {
        this.courseId = courseId;
        this.groupInfo = groupInfo;
        this.backgroundPhotoUrl = backgroundPhotoUrl;
        this.response = response;
    }
}
