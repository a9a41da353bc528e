/*
 * Serializable record of class-period consumption for one lecture: course, lecture, times, teacher
 * and group, plus consumed, exceeded and priced amounts as strings. getClassPeriod,
 * getConsumePeriod and getExceedPeriod turn empty or literal "null" text into "0", so callers
 * always get a number-like string. Other helpers work out display values: an attendance label from
 * lectureStatus, whether recorded videos exist, whether the lecture came from a reservation, and
 * whether it is a live-type lecture.
 */
package com.quanevan.service.social.model.course;

import android.text.TextUtils;

import com.quanevan.service.R;
import com.quanevan.service.common.model.eHanderResult;
import com.quanevan.service.order.model.ePeriodType;
import com.quanevan.service.social.model.bookclass.eArrangeCourseSourseType;
import com.quanevan.service.user.model.SUser;

import java.io.Serializable;
import java.util.List;

import xp.ResourceUtils2;

public class SConsumePeriod implements Serializable {
    private eExceedPeriodStatus exceedPeriodStatus;

    /**
     * Stored as given; getClassPeriod normalizes missing values when read.
     */
    private String classPeriod;//本课时消耗
    private String consumePeriod;
    private String consumePeriodPrice;
    private String courseId;
    private String courseTitle;
    private String endDate;
    private String startDate;
    private String endTime;
    private String groupName;
    private String lectureId;
    public String lectureSnapshotUrl;
    private String lectureTitle;
    private String lessonIndex;
    private String startTime;
    private String teacherName;
    private String formworkCourseId;
    private String exceedDay;
    private String exceedPeriod;
    private String operateDate;
    private String recordMessage;
    private boolean autoConsume;

    private ePeriodType periodType;

    public eArrangeCourseSourseType arrangeCourseSourseType;
    /**
     * Uses eHandleResult, while handerResult below uses eHanderResult; each has its own getter and
     * setter, so match the type when reading or writing.
     */
    public eHandleResult handlerResult; //操作结果
    private eHanderResult handerResult; //执行结果
    private eLectureStatus lectureStatus;
    /**
     * Public field, also reachable through isScheduleCourse2School and setScheduleCourse2School.
     */
    public boolean isScheduleCourse2School;// 是排课到校中的课程吗？

    public List<SRecord> records;

    private boolean hasGratis;

    /**
     * No setter here; getReservationStudents returns this same list object.
     */
    private List<SUser> reservationStudents; //被预约学生数组

    /**
     * Returns false for every instance, whatever arrangeCourseSourseType holds;
     * isReservationForTimeTable is the method that reads the source type.
     */
    public boolean getSourseTypeIsReservation() {
        return false;
    }

    public eArrangeCourseSourseType getArrangeCourseSourseType() {
        return arrangeCourseSourseType;
    }

    /**
     * Both an empty string and the four-character text "null" count as missing, e.g. "" or "null"
     * give "0" and "1.5" gives "1.5". A blank " " is not empty for TextUtils.isEmpty and is
     * returned as is.
     */
    public String getClassPeriod() {
        if (TextUtils.isEmpty(classPeriod) || "null".equals(classPeriod)) {
            return "0";
        } else {
            return classPeriod;
        }
    }

    public void setClassPeriod(String classPeriod) {
        this.classPeriod = classPeriod;
    }

    public String getConsumePeriodPrice() {
        return consumePeriodPrice;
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

    public String getEndTime() {
        return endTime;
    }

    public String getExceedDay() {
        return exceedDay;
    }

    public eExceedPeriodStatus getExceedPeriodStatus() {
        return exceedPeriodStatus;
    }

    public String getFormworkCourseId() {
        return formworkCourseId;
    }

    public String getGroupName() {
        return groupName;
    }

    public eHanderResult getHanderResult() {
        return handerResult;
    }

    public eHandleResult getHandlerResult() {
        return handlerResult;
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

    public String getLessonIndex() {
        return lessonIndex;
    }

    public String getOperateDate() {
        return operateDate;
    }

    public ePeriodType getPeriodType() {
        return periodType;
    }

    public String getRecordMessage() {
        return recordMessage;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    /**
     * Public flag, false by default, with no accessor methods.
     */
    public boolean hasCourseEnd = false;


    public boolean isAutoConsume() {
        return autoConsume;
    }

    public boolean isCanUse() {
        return canUse;
    }

    public boolean hasGratis() {
        return hasGratis;
    }


    /**
     * Declared below isCanUse and setCanUse; field order has no effect in Java.
     */
    private boolean canUse;
    public eCourseOpenType openType;

    public eCourseOpenType getOpenType() {
        return openType;
    }

    public void setAutoConsume(boolean autoConsume) {
        this.autoConsume = autoConsume;
    }

    public void setArrangeCourseSourseType(eArrangeCourseSourseType arrangeCourseSourseType) {
        this.arrangeCourseSourseType = arrangeCourseSourseType;
    }

    public void setCanUse(boolean canUse) {
        this.canUse = canUse;
    }

    public void setConsumePeriodPrice(String consumePeriodPrice) {
        this.consumePeriodPrice = consumePeriodPrice;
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

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExceedDay(String exceedDay) {
        this.exceedDay = exceedDay;
    }

    public void setExceedPeriodStatus(eExceedPeriodStatus exceedPeriodStatus) {
        this.exceedPeriodStatus = exceedPeriodStatus;
    }

    public void setFormworkCourseId(String formworkCourseId) {
        this.formworkCourseId = formworkCourseId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHanderResult(eHanderResult handerResult) {
        this.handerResult = handerResult;
    }

    public void setHandlerResult(eHandleResult handlerResult) {
        this.handlerResult = handlerResult;
    }

    public void setHasGratis(boolean hasGratis) {
        this.hasGratis = hasGratis;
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

    public void setLessonIndex(String lessonIndex) {
        this.lessonIndex = lessonIndex;
    }

    public void setOperateDate(String operateDate) {
        this.operateDate = operateDate;
    }

    public void setPeriodType(ePeriodType periodType) {
        this.periodType = periodType;
    }

    public void setRecordMessage(String recordMessage) {
        this.recordMessage = recordMessage;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setConsumePeriod(String consumePeriod) {
        this.consumePeriod = consumePeriod;
    }

    /**
     * Same normalization as getClassPeriod, so after setConsumePeriod("null") this returns "0".
     */
    public String getConsumePeriod() {
        if (TextUtils.isEmpty(consumePeriod) || "null".equals(consumePeriod)) {
            return "0";
        } else {
            return consumePeriod;
        }
    }

    /**
     * Same normalization: a null, empty or "null" exceedPeriod reads as "0".
     */
    public String getExceedPeriod() {
        if (TextUtils.isEmpty(exceedPeriod) || "null".equals(exceedPeriod)) {
            return "0";
        } else {
            return exceedPeriod;
        }
    }

    public void setExceedPeriod(String exceedPeriod) {
        this.exceedPeriod = exceedPeriod;
    }

    /**
     * A null lectureStatus makes the switch throw NullPointerException. Statuses not listed leave
     * the result as an empty string.
     */
    public String getLectureStatusName() {
        String result = "";
        switch (lectureStatus) {
            case done:
                result = ResourceUtils2.getString(R.string.description_c_qin);
                break;
            case absent:
                result = ResourceUtils2.getString(R.string.description_k_ke);
                break;
            case leave:
                result = ResourceUtils2.getString(R.string.description_q_jia);
                break;
            case not_start:
                result = ResourceUtils2.getString(R.string.description_wbj);
                break;
            case absent_extra_done:
                result = ResourceUtils2.getString(R.string.description_kkyb);
                break;
            case leave_extra_done:
                result = ResourceUtils2.getString(R.string.description_qjyb);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * True only when records is non-null and has at least one entry.
     */
    public boolean hasRecordVideo() {
        return records != null && records.size() > 0;
    }

    public boolean isScheduleCourse2School() {
        return isScheduleCourse2School;
    }

    public void setScheduleCourse2School(boolean scheduleCourse2School) {
        isScheduleCourse2School = scheduleCourse2School;
    }

    /**
     * A null source type gives false; equals on an enum value here acts like ==.
     */
    public boolean isReservationForTimeTable() {
        if (getArrangeCourseSourseType() != null && getArrangeCourseSourseType().equals(eArrangeCourseSourseType.reservation)){
            return true;
        }
        return false;
    }

    /**
     * 是否为直播类课程
     */
    public boolean isOnline() {
        // Same rule as SArrangedCourse.isOnline: only the four live-style types count, and null
        // gives false.
        return lectureType != null && (lectureType == eLectureType.live || lectureType == eLectureType.public_course || lectureType == eLectureType.one_to_one_live
                || lectureType == eLectureType.one_to_many_live);
    }

    /**
     * Declared after isOnline, which reads it; field order does not matter.
     */
    public eLectureType lectureType;

    public List<SUser> getReservationStudents() {
        return reservationStudents;
    }
}
