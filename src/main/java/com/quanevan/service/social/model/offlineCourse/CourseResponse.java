/*
 * Holds the response for one course series: the series id and title, two app photo URLs, two
 * integer counters and a list of nested Course entries. Each Course carries its own prices,
 * release state and lock and validity flags. Every member is a plain getter, setter or public
 * field. No value is checked or derived here, so nulls and zeros pass through exactly as they were
 * set.
 */
package com.quanevan.service.social.model.offlineCourse;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.course.CoursePrice;

import java.io.Serializable;
import java.util.List;

public class CourseResponse extends BaseResponse {

    private String appBackPhotoUrl;
    private String appTitlePhotoUrl;
    /**
     * count and total are independent ints that both default to 0. Nothing in this class keeps
     * them consistent with each other or with the size of courseList.
     */
    private int count;
    /**
     * Stays null until setCourseList is called, so callers iterating it must check first. The list
     * reference is stored as given, not copied.
     */
    private List<Course> courseList;
    private String seriesId;
    private String seriesTitle;
    private int total;

    public String getAppBackPhotoUrl() {
        return appBackPhotoUrl;
    }

    public String getAppTitlePhotoUrl() {
        return appTitlePhotoUrl;
    }

    public int getCount() {
        return count;
    }

    public List<Course> getCourseList() {
        return courseList;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }

    public int getTotal() {
        return total;
    }

    public void setAppBackPhotoUrl(String appBackPhotoUrl) {
        this.appBackPhotoUrl = appBackPhotoUrl;
    }

    public void setAppTitlePhotoUrl(String appTitlePhotoUrl) {
        this.appTitlePhotoUrl = appTitlePhotoUrl;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCourseList(List<Course> courseList) {
        this.courseList = courseList;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Implements Serializable so a single course can be handed on through Java serialization. Its
     * coursePrices elements are written with it, so each CoursePrice must itself be serializable
     * at runtime or writing fails with NotSerializableException.
     */
    public static class Course implements Serializable {

        private String courseId;
        private int courseIndex;
        private List<CoursePrice> coursePrices;
        private String courseTitle;
        /**
         * dateCreated and releaseDate are kept as raw strings. No format is parsed or checked, so
         * callers must parse them themselves.
         */
        private String dateCreated;
        /**
         * The capitalised field IsRelease is reached only through getIsRelease and setIsRelease.
         * It is an int, so any value is accepted, not just 0 or 1.
         */
        private int IsRelease;
        private int lessonNumber;
        private String photoUrl;
        private String releaseDate;
        private String snapshotUrl;
        /**
         * fixPriced and isLock are public fields with no accessors, so they are read and written
         * directly and default to false.
         */
        public boolean fixPriced;
        public boolean isLock;
        public boolean isActive; //是否有效课程

        public String validDate; //课程有效期

        public String getCourseId() {
            return courseId;
        }

        public int getCourseIndex() {
            return courseIndex;
        }

        public List<CoursePrice> getCoursePrices() {
            return coursePrices;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public String getDateCreated() {
            return dateCreated;
        }

        public int getIsRelease() {
            return IsRelease;
        }

        public int getLessonNumber() {
            return lessonNumber;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public String getSnapshotUrl() {
            return snapshotUrl;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setCourseIndex(int courseIndex) {
            this.courseIndex = courseIndex;
        }

        public void setCoursePrices(List<CoursePrice> coursePrices) {
            this.coursePrices = coursePrices;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        public void setDateCreated(String dateCreated) {
            this.dateCreated = dateCreated;
        }

        /**
         * No this. prefix is needed here because the parameter isRelease differs in case from the
         * field IsRelease.
         */
        public void setIsRelease(int isRelease) {
            IsRelease = isRelease;
        }

        public void setLessonNumber(int lessonNumber) {
            this.lessonNumber = lessonNumber;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public void setReleaseDate(String releaseDate) {
            this.releaseDate = releaseDate;
        }

        public void setSnapshotUrl(String snapshotUrl) {
            this.snapshotUrl = snapshotUrl;
        }
    }
}
