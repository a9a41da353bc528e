/*
 * One user's view of a lecture: the shared SLecture plus per-user status, times, consumed, extra
 * and exceeded periods, leave, absence and handling result. The getters for id, start time, end
 * time and lecture status fall back to the embedded lecture when the per-user value is missing, so
 * lecture must be set before they are called in that case. The V2 period getters replace a null
 * amount with zero and store that zero.
 */
package com.quanevan.service.social.model.course;

import android.text.TextUtils;

import com.quanevan.service.user.model.SUser;

import java.math.BigDecimal;

/**
 * 学生课程
 */

public class SUserLecture {

    /**
     * Per-user record id. A value of 0 means none, and getId then returns the lecture's id
     * instead.
     */
    private long id;

    private SUser user;

    private SUser operatorUser;

    /**
     * This field is public as well as having accessors. The fallback getters read it directly, so
     * a null lecture makes them throw NullPointerException.
     */
    public SLecture lecture;

    private Long extraId;
    private String recordId;
    private String latestStartDate; // 最新的起始时间

    private eLectureStatus lectureStatus;

    private eLectureStatus extraLectureStatus;

    private eExceedPeriodStatus exceedPeriodStatus;

    public boolean hasCourseEnd;//是否已经结束

    private String expensesPrice; // 课程价格

    private String startTime; // 课程起始时间

    private String endTime; //课程结束时间

    private BigDecimal consumedPeriod;

    private BigDecimal extraConsumedPeriod;

    private BigDecimal exceedPeriod;

    private BigDecimal avaiablePeriod;

    private LeaveChildBean leaveRecord;
    private String comment;
    private Long absentId;//缺勤的id号

    private eTeacherType teacherType;//老师类别 试听、主、辅

    private boolean inValid;

    private boolean autoConsume;

    private boolean deleted;

    private eHandleResult handerResult;


    /**
     * Returns zero instead of null and stores that zero, so getConsumedPeriod also returns 0 from
     * then on. A value set earlier is returned unchanged.
     */
    public BigDecimal getConsumedPeriodV2() {
        if(consumedPeriod == null) {
            consumedPeriod = new BigDecimal("0");
        }
        return consumedPeriod;
    }

    /**
     * Applies the same lazy zero default as getConsumedPeriodV2, here to exceedPeriod.
     */
    public BigDecimal getExceedPeriodV2() {
        if(exceedPeriod == null) {
            exceedPeriod = new BigDecimal("0");
        }
        return exceedPeriod;
    }

    /**
     * Allows editing only while the per-user status is unset or not_start. Unlike
     * getLectureStatus, a null status does not fall back to the lecture's, e.g. a per-user null
     * with a lecture status of done still returns true.
     */
    public boolean canEditReservationLecture() {
        return lectureStatus == null || lectureStatus == eLectureStatus.not_start;
    }

    public Long getAbsentId() {
        return absentId;
    }

    public BigDecimal getAvaiablePeriod() {
        return avaiablePeriod;
    }

    public String getComment() {
        return comment;
    }

    public BigDecimal getConsumedPeriod() {
        return consumedPeriod;
    }

    /**
     * Uses the per-user end time when it is non-empty and the lecture's otherwise; an empty string
     * counts as missing, just like null.
     */
    public String getEndTime() {
        return TextUtils.isEmpty(endTime) ? lecture.endTime : endTime;
    }

    public BigDecimal getExceedPeriod() {
        return exceedPeriod;
    }

    public eExceedPeriodStatus getExceedPeriodStatus() {
        return exceedPeriodStatus;
    }

    public String getExpensesPrice() {
        return expensesPrice;
    }

    public BigDecimal getExtraConsumedPeriod() {
        return extraConsumedPeriod;
    }

    public Long getExtraId() {
        return extraId;
    }

    public eLectureStatus getExtraLectureStatus() {
        return extraLectureStatus;
    }

    public eHandleResult getHanderResult() {
        return handerResult;
    }

    /**
     * Returns the lecture's id when this record's id is 0, e.g. a new object holding only a
     * lecture with id 42 reports 42.
     */
    public long getId() {
        return id == 0 ? lecture.id : id;
    }

    public String getLatestStartDate() {
        return latestStartDate;
    }

    public LeaveChildBean getLeaveRecord() {
        return leaveRecord;
    }

    public SLecture getLecture() {
        return lecture;
    }

    public eLectureStatus getLectureStatus() {
        // The per-user status wins when set; otherwise the lecture's status is returned, which
        // needs lecture to be non-null.
        return lectureStatus==null?lecture.lectureStatus:lectureStatus;
    }

    public SUser getOperatorUser() {
        return operatorUser;
    }

    public String getRecordId() {
        return recordId;
    }

    /**
     * Uses the same fallback as getEndTime, for the start time.
     */
    public String getStartTime() {
        return TextUtils.isEmpty(startTime) ? lecture.startTime : startTime;
    }

    public eTeacherType getTeacherType() {
        return teacherType;
    }

    public SUser getUser() {
        return user;
    }

    public boolean isAutoConsume() {
        return autoConsume;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isHasCourseEnd() {
        return hasCourseEnd;
    }

    public boolean isInValid() {
        return inValid;
    }

    public void setAbsentId(Long absentId) {
        this.absentId = absentId;
    }

    public void setAutoConsume(boolean autoConsume) {
        this.autoConsume = autoConsume;
    }

    public void setAvaiablePeriod(BigDecimal avaiablePeriod) {
        this.avaiablePeriod = avaiablePeriod;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Parses the string into a BigDecimal, e.g. "1.5" becomes exactly 1.5. A null argument throws
     * NullPointerException, and text that is not a number throws NumberFormatException.
     */
    public void setConsumedPeriod(String consumedPeriod) {
        this.consumedPeriod = new BigDecimal(consumedPeriod);
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExceedPeriod(BigDecimal exceedPeriod) {
        this.exceedPeriod = exceedPeriod;
    }

    public void setExceedPeriodStatus(eExceedPeriodStatus exceedPeriodStatus) {
        this.exceedPeriodStatus = exceedPeriodStatus;
    }

    public void setExpensesPrice(String expensesPrice) {
        this.expensesPrice = expensesPrice;
    }

    public void setExtraConsumedPeriod(BigDecimal extraConsumedPeriod) {
        this.extraConsumedPeriod = extraConsumedPeriod;
    }

    public void setExtraId(Long extraId) {
        this.extraId = extraId;
    }

    public void setExtraLectureStatus(eLectureStatus extraLectureStatus) {
        this.extraLectureStatus = extraLectureStatus;
    }

    public void setHanderResult(eHandleResult handerResult) {
        this.handerResult = handerResult;
    }

    public void setHasCourseEnd(boolean hasCourseEnd) {
        this.hasCourseEnd = hasCourseEnd;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInValid(boolean inValid) {
        this.inValid = inValid;
    }

    public void setLatestStartDate(String latestStartDate) {
        this.latestStartDate = latestStartDate;
    }

    public void setLeaveRecord(LeaveChildBean leaveRecord) {
        this.leaveRecord = leaveRecord;
    }

    public void setLecture(SLecture lecture) {
        this.lecture = lecture;
    }

    public void setLectureStatus(eLectureStatus lectureStatus) {
        this.lectureStatus = lectureStatus;
    }

    public void setOperatorUser(SUser operatorUser) {
        this.operatorUser = operatorUser;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTeacherType(eTeacherType teacherType) {
        this.teacherType = teacherType;
    }

    public void setUser(SUser user) {
        this.user = user;
    }
}
