/*
 * Returns a list of series as a service response. Each Series holds an institution id, a creation
 * value, the series id and title, three image URLs and a course count. The outer response and each
 * Series are Serializable, so both can pass through Java serialization.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.io.Serializable;
import java.util.List;

public class SeriesResponse extends ServiceResponse implements Serializable {

    private int total;
    private int count;

    /**
     * Null until setSeriesList is called, so readers must check for null before walking it.
     */
    private List<Series> seriesList;

    public List<Series> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(List<Series> seriesList) {
        this.seriesList = seriesList;
    }


    public static class Series implements Serializable {
        private int instId;
        /**
         * Stored as an int rather than a date type, and this class does no conversion. Any value
         * beyond Integer.MAX_VALUE cannot be held here.
         */
        private int createDate;
        private String seriesId;
        private String seriesTitle;
        private String seriesPhotoUrl;
        private String appTitlePhotoUrl;
        private String appBackPhotoUrl;
        /**
         * A stored count only. Nothing here keeps it in step with the course list that a
         * CourseResponse for the same series carries.
         */
        private int courseNumber;

        public String getAppBackPhotoUrl() {
            return appBackPhotoUrl;
        }

        public String getAppTitlePhotoUrl() {
            return appTitlePhotoUrl;
        }

        public int getCourseNumber() {
            return courseNumber;
        }

        public int getCreateDate() {
            return createDate;
        }

        public int getInstId() {
            return instId;
        }

        public String getSeriesId() {
            return seriesId;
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

        public void setCourseNumber(int courseNumber) {
            this.courseNumber = courseNumber;
        }

        public void setCreateDate(int createDate) {
            this.createDate = createDate;
        }

        public void setInstId(int instId) {
            this.instId = instId;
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
    }
}
