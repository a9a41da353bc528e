/*
 * Holds the filter criteria for searching one student's period records: course date, group,
 * teacher, arranged course, lecture status, exceeded-period status and course source type. Each id
 * is kept next to its display name so a chosen filter can be shown. The isNotEmpty checks and
 * hasSearchExtraKey report which filters are set, resetSelf clears them while keeping the student,
 * and getLectureStatusName turns the status into a localized label.
 */
package com.quanevan.service.social.model.course;

import android.text.TextUtils;

import com.quanevan.service.R;
import com.quanevan.service.social.model.bookclass.eArrangeCourseSourseType;

import java.io.Serializable;

import xp.ResourceUtils2;

public class SPeriodSearchParam implements Serializable{

    /**
     * Starts a search for one student. The status argument fills lectureCallStatus, not
     * lectureStatus, so it does not count as an extra filter in hasSearchExtraKey.
     */
    public SPeriodSearchParam(String userId, eLectureStatus status){
        this.userId = userId;
        this.lectureCallStatus = status;
    }

    public SPeriodSearchParam(){
    }

    //学生
    private String userId;

    //课时记录
    private eLectureStatus lectureCallStatus;

    private String courseDate;

    private String groupId;

    private String groupName;

    private String teacherId;
    private String teacherName;

    private String arrangeCourseId;
    private String arrangeCourseName;

    private eLectureStatus lectureStatus;

    private eExceedPeriodStatus exceedPeriodStatus;

    /**
     * Defaults to all, and resetSelf restores that default, so isNotEmptySearchCourseSourceType is
     * true unless a caller sets it to null.
     */
    private eArrangeCourseSourseType searchCourseSourceType = eArrangeCourseSourseType.all;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public eLectureStatus getLectureCallStatus() {
        return lectureCallStatus;
    }

    public void setLectureCallStatus(eLectureStatus lectureCallStatus) {
        this.lectureCallStatus = lectureCallStatus;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getArrangeCourseId() {
        return arrangeCourseId;
    }

    public void setArrangeCourseId(String arrangeCourseId) {
        this.arrangeCourseId = arrangeCourseId;
    }

    public String getArrangeCourseName() {
        return arrangeCourseName;
    }

    public void setArrangeCourseName(String arrangeCourseName) {
        this.arrangeCourseName = arrangeCourseName;
    }

    public eLectureStatus getLectureStatus() {
        return lectureStatus;
    }

    public void setLectureStatus(eLectureStatus lectureStatus) {
        this.lectureStatus = lectureStatus;
    }

    public eExceedPeriodStatus getExceedPeriodStatus() {
        return exceedPeriodStatus;
    }

    public void setExceedPeriodStatus(eExceedPeriodStatus exceedPeriodStatus) {
        this.exceedPeriodStatus = exceedPeriodStatus;
    }

    /**
     * True when any optional filter besides the student is chosen. Course date and source type are
     * not counted, and lectureStatus counts even when it is all, unlike in
     * isNotEmptyLectureStatus.
     */
    public boolean hasSearchExtraKey() {
        return this.exceedPeriodStatus != null ||
                this.lectureStatus != null ||
                !TextUtils.isEmpty(this.groupId) ||
                !TextUtils.isEmpty(this.teacherId) ||
                !TextUtils.isEmpty(this.arrangeCourseId);
    }

    public boolean isNotEmptyCourseDate() {
        return !TextUtils.isEmpty(this.courseDate);
    }

    public boolean isNotEmptyGroupId() {
        return !TextUtils.isEmpty(this.groupId);
    }

    public boolean isNotEmptyTeacherId() {
        return !TextUtils.isEmpty(this.teacherId);
    }

    public boolean isNotEmptyArrangeCourseId() {
        return !TextUtils.isEmpty(this.arrangeCourseId);
    }

    /**
     * Returns false for both null and all, so only a concrete status counts as a filter.
     */
    public boolean isNotEmptyLectureStatus() {
        return this.lectureStatus != null &&
                this.lectureStatus != eLectureStatus.all;
    }

    public boolean isNotEmptyExceedPeriodStatus() {
        return this.exceedPeriodStatus != null;
    }

    public boolean isNotEmptySearchCourseSourceType() {
        return this.searchCourseSourceType != null;
    }

    public eArrangeCourseSourseType getSearchCourseSourceType() {
        return searchCourseSourceType;
    }

    public void setSearchCourseSourceType(eArrangeCourseSourseType searchCourseSourceType) {
        this.searchCourseSourceType = searchCourseSourceType;
    }

    /**
     * Clears every filter but keeps userId and lectureCallStatus. The source type goes back to all
     * rather than to null.
     */
    public void resetSelf() {
        this.courseDate = null;
        this.groupId = null;
        this.groupName = null;
        this.teacherId = null;
        this.teacherName = null;
        this.arrangeCourseId = null;
        this.arrangeCourseName = null;
        this.lectureStatus = null;
        this.exceedPeriodStatus = null;
        this.searchCourseSourceType = eArrangeCourseSourseType.all;

    }

    /**
     * Maps lectureStatus to a string resource. Any status not listed, such as not_start, gives an
     * empty string.
     */
    public String getLectureStatusName() {
        // Switching on a null lectureStatus throws NullPointerException, so call this only after a
        // status has been set, e.g. when isNotEmptyLectureStatus is true.
        switch (lectureStatus) {
            case all:
                return ResourceUtils2.getString(R.string.description_q_bu);
            case done:
                return ResourceUtils2.getString(R.string.description_c_qin);
            case absent:
                return ResourceUtils2.getString(R.string.description_k_ke);
            case leave:
                return ResourceUtils2.getString(R.string.description_q_jia);
            case leave_extra_done:
                return ResourceUtils2.getString(R.string.description_qjyb);
            case absent_extra_done:
                return ResourceUtils2.getString(R.string.description_kkyb);

            default:
                return "";
        }
    }
}
