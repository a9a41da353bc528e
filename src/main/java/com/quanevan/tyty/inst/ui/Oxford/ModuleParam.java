/*
 * Holds the identifiers and titles that describe one lecture when it is opened from the book list.
 * It is filled by the constructor plus setters, then handed to OxfordModuleListActivity.launch. It
 * implements Serializable, so the whole object can be stored as a serializable value, for example
 * as an Intent extra.
 */
package com.quanevan.tyty.inst.ui.Oxford;

import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.service.social.model.eOpenMode;

import java.io.Serializable;

public class ModuleParam implements Serializable {
    private String courseId;
    private String seriesId;
    private String seriesTitle;
    private String unitId;
    private String lectureId;
    private String taskId;
    /**
     * Defaults to eOpenMode.oxford, so callers only call setOpenMode when they need a different
     * mode.
     */
    private eOpenMode openMode = eOpenMode.oxford;
    private String courseTitle;
    private String lectureTitle;
    /**
     * Set from the book item's status at tap time, so it may be null if study stats have not been
     * matched to that item yet.
     */
    private eLectureStatus lectureStatus;

    private String endDate;

    /**
     * Arguments come in series, series title, course, unit, lecture order, which differs from the
     * field order, so callers must follow this signature exactly.
     */
    public ModuleParam(String seriesId, String seriesTitle, String courseId, String unitId, String lectureId) {
        this.seriesId = seriesId;
        this.seriesTitle = seriesTitle;
        this.courseId = courseId;
        this.unitId = unitId;
        this.lectureId = lectureId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getLectureId() {
        return lectureId;
    }

    public eLectureStatus getLectureStatus() {
        return lectureStatus;
    }

    public String getLectureTitle() {
        return lectureTitle;
    }

    public eOpenMode getOpenMode() {
        return openMode;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public void setLectureStatus(eLectureStatus lectureStatus) {
        this.lectureStatus = lectureStatus;
    }

    public void setLectureTitle(String lectureTitle) {
        this.lectureTitle = lectureTitle;
    }

    public void setOpenMode(eOpenMode openMode) {
        this.openMode = openMode;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
