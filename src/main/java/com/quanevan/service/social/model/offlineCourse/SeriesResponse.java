/*
 * Wraps a list of course series, where each Series carries its id, title, three photo URLs, a
 * course count, a creation value and an int institution id. The outer response and the nested
 * Series both implement Serializable, so the list can be passed between components as one object.
 * Accessors only store and return values, with no checks.
 */
package com.quanevan.service.social.model.offlineCourse;

import com.quanevan.service.common.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class SeriesResponse extends BaseResponse implements Serializable {

    /**
     * Null until setSeriesList is called, so callers must check before iterating. The reference is
     * kept as given.
     */
    private List<Series> seriesList;

    public List<Series> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(List<Series> seriesList) {
        this.seriesList = seriesList;
    }

    private int count;
    private int total;

    /**
     * seriesId is held as a String while instId is an int, so the two identifiers cannot be
     * compared directly.
     */
    public static class Series implements Serializable {

        private String appBackPhotoUrl;
        private String appTitlePhotoUrl;
        /**
         * courseNumber is stored as given; nothing ties it to the size of any course list.
         */
        private int courseNumber;
        /**
         * createDate is an int rather than a date object, so turning it into a date is left to
         * callers.
         */
        private int createDate;
        private int instId;
        private String seriesId;
        private String seriesPhotoUrl;
        private String seriesTitle;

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
