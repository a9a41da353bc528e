/*
 * Carries a course series to the screen that shows it: the series id, title and photo URL, two app
 * photo URLs, a course count and the course list. It is a Serializable bean, so serializing it
 * needs the list and its CourseResponse.Course entries to be serializable.
 */
package com.quanevan.tyty.inst.ui.opw.beans;

import com.quanevan.service.social.model.offlineCourse.CourseResponse;

import java.io.Serializable;
import java.util.List;

public class SeriesParam implements Serializable {

    private String seriesId;
    private String appTitlePhotoUrl;
    private String appBackPhotoUrl;

    /**
     * Kept apart from courseList and never derived from it, so it stays 0 unless setCourseNumber
     * is called, whatever the list size.
     */
    private int courseNumber;
    private String seriesTitle; //系列名称
    private String seriesPhotoUrl; //系列图片

    public String getAppBackPhotoUrl() {
        return this.appBackPhotoUrl;
    }

    public String getAppTitlePhotoUrl() {
        return this.appTitlePhotoUrl;
    }

    public List<CourseResponse.Course> getCourseList() {
        return courseList;
    }
    public int getCourseNumber() {
        return courseNumber;
    }
    public String getSeriesId() {
        return this.seriesId;
    }
    public String getSeriesPhotoUrl() {
        return seriesPhotoUrl;
    }
    public String getSeriesTitle() {
        return seriesTitle;
    }
    public void setAppBackPhotoUrl(String appBackPhotoUrl) {
        this.appBackPhotoUrl = appBackPhotoUrl;
    }
    public void setAppTitlePhotoUrl(String appTitlePhotoUrl) {
        this.appTitlePhotoUrl = appTitlePhotoUrl;
    }
    public void setCourseList(List<CourseResponse.Course> courseList) {
        this.courseList = courseList;
    }
    public void setCourseNumber(int courseNumber) {
        this.courseNumber = courseNumber;
    }
    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }
    public void setSeriesPhotoUrl(String seriesPhotoUrl) {
        this.seriesPhotoUrl = seriesPhotoUrl;
    }
    public void setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
    }
    private List<CourseResponse.Course> courseList;
    /**
     * Leaves seriesTitle and seriesPhotoUrl null and courseNumber 0; these are set only through
     * setters.
     */
    public SeriesParam(String seriesId, String appTitlePhotoUrl, String appBackPhotoUrl, List<CourseResponse.Course> courseList) {
        this.seriesId = seriesId;
        this.appTitlePhotoUrl = appTitlePhotoUrl;
        this.appBackPhotoUrl = appBackPhotoUrl;
        this.courseList = courseList;
    }
}
