/*
 * Carries the courses of one series, with the series id, title, two image URLs and two counts, as
 * a response type built on ServiceResponse. Each nested Course holds one course's text, media
 * URLs, dates, flags, price packages and papers. Most of those values sit behind getters and
 * setters, but several public boolean and string fields are read and written directly.
 * Course.this2SCourseArgu turns a Course into an SCourseArgu by copying a chosen subset of those
 * fields, so this list can feed code that works on SCourseArgu.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.CoursePrice;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SCourseArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eReleaseStatusEnum;

import java.io.Serializable;
import java.util.List;

public class CourseResponse extends ServiceResponse {

    private String appBackPhotoUrl;
    private String appTitlePhotoUrl;
    private String seriesId;
    private String seriesTitle;
    private int count;
    private int total;

    /**
     * Null until setCourseList is called, so code that walks the list must check for null first.
     */
    private List<Course> courseList;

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
     * Serializable so a whole course can go through Java serialization. Writing one succeeds only
     * if every non-transient field value is itself serializable, and that includes the CoursePrice
     * and Paper lists and their elements.
     */
    public static class Course implements Serializable {
        private String courseId;
        private String courseTitle;
        private String desc;
        private String photoUrl;
        private String snapshotUrl;
        private String dateCreated;
        private String releaseDate;
        private boolean instSelfForeignCourse;
        private eReleaseStatusEnum releaseStatusEnum;//课程的发布状态
        private List<CoursePrice> coursePrices; //价格包列表

        /**
         * Only a getter is declared for lectureType, and nothing in this class assigns it. It
         * reads null unless something outside the shown setters writes the field.
         */
        public eLectureType getLectureType() {
            return lectureType;
        }

        private eLectureType lectureType;

        public List<CoursePrice> getCoursePrices() {
            return coursePrices;
        }

        public void setCoursePrices(List<CoursePrice> coursePrices) {
            this.coursePrices = coursePrices;
        }

        public boolean isInstSelfForeignCourse() {
            return instSelfForeignCourse;
        }

        /**
         * The capitalised name is kept as it stands. setIsRelease can assign it without this
         * because its parameter name differs in case. this2SCourseArgu does not copy this value.
         */
        private int IsRelease;
        private int courseIndex;

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        private boolean enable;
        /**
         * Public, with no accessors. Neither validDate nor paid is carried into the SCourseArgu
         * built by this2SCourseArgu.
         */
        public String validDate; //到期日期

        public boolean paid;

        /**
         * The fully qualified name selects the enum in the course package. An unqualified
         * eCourseOpenType would resolve to the same-named, separate enum in this package. Both
         * getOpenType and this2SCourseArgu use this course-package type.
         */
        private com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eCourseOpenType openType;

        public List<Paper> getBooks() {
            return books;
        }

        public void setBooks(List<Paper> books) {
            this.books = books;
        }

        private List<Paper> books;

        private int lessonNumber;

        /**
         * Public flags with no accessors. this2SCourseArgu reads canUse, isActive, fixPriced and
         * isLock straight from the fields and passes each to the matching SCourseArgu setter.
         */
        public boolean canUse;
        public boolean isActive;
        public boolean fixPriced;

        public com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eCourseOpenType getOpenType() {
            return openType;
        }

        public String getDateCreated() {
            return dateCreated;
        }

        public String getSnapshotUrl() {
            return snapshotUrl;
        }

        public boolean isLock;

        public String getDesc() {
            return desc;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        public int getLessonNumber() {
            return lessonNumber;
        }

        public void setLessonNumber(int lessonNumber) {
            this.lessonNumber = lessonNumber;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public void setReleaseDate(String releaseDate) {
            this.releaseDate = releaseDate;
        }

        public int getIsRelease() {
            return IsRelease;
        }

        public void setIsRelease(int isRelease) {
            IsRelease = isRelease;
        }

        public int getCourseIndex() {
            return courseIndex;
        }

        public void setCourseIndex(int courseIndex) {
            this.courseIndex = courseIndex;
        }


        public void setReleaseStatusEnum(eReleaseStatusEnum releaseStatusEnum) {
            this.releaseStatusEnum = releaseStatusEnum;
        }

        public eReleaseStatusEnum getReleaseStatusEnum() {
            return releaseStatusEnum;
        }

        public void setDateCreated(String dateCreated) {
            this.dateCreated = dateCreated;
        }

        public void setSnapshotUrl(String snapshotUrl) {
            this.snapshotUrl = snapshotUrl;
        }

        /**
         * Builds a new SCourseArgu from a course. Strings, numbers, enums and flags are copied,
         * while coursePrices and books are assigned by reference, so the result shares those list
         * objects with the course. dateCreated maps to date and lessonNumber maps to number.
         * photoUrl, releaseDate, IsRelease, courseIndex, validDate and paid are not carried over.
         * A null course throws NullPointerException on the first getter call.
         */
        public static SCourseArgu this2SCourseArgu(Course course) {
            SCourseArgu ret = new SCourseArgu();
            ret.id = course.getCourseId();
            ret.desc = course.getDesc();
            ret.title = course.getCourseTitle();
            ret.number = course.getLessonNumber();
            ret.lectureType = course.getLectureType();
            ret.openType = course.getOpenType();
            ret.date = course.getDateCreated();
            ret.snapshotUrl = course.getSnapshotUrl();
            ret.coursePrices = course.getCoursePrices();
            ret.releaseStatusEnum = course.getReleaseStatusEnum();
            ret.books = course.getBooks();
            ret.setLock(course.isLock);
            ret.setCanUse(course.canUse);
            ret.setActive(course.isActive);
            ret.setFixPriced(course.fixPriced);
            ret.setEnable(course.isEnable());
            ret.instSelfForeignCourse = course.isInstSelfForeignCourse();
            return ret;
        }
    }

}
