/*
 * Holds one student's entry for one scheduled lecture and falls back to the linked SLecture when
 * its own values are blank. getLectureStatus, getStartTime, getEndTime and getId return the
 * lecture's status, times or id when the local value is null, empty or zero, so lecture must be
 * set before those getters reach the fallback. The period getters with a V2 suffix replace a null
 * amount with zero and keep it, while the plain getters return the raw value. getID identifies the
 * entry by its student when one is set, otherwise by its own id.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iIDObj;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;

import java.math.BigDecimal;

public class SUserLecture implements iIDObj {
    private long id;
    private SUser user;
    private eLectureStatus lectureStatus; /*返回值为空时，表示取上课计划的值*/
    private String expensesPrice;
    private Long extraId;
    private String recordId;
    private boolean autoConsume; /*是否是自动消耗课时*/
    private eLectureStatus extraLectureStatus;
    private String comment;

    private boolean deleted;
    private eTeacherType teacherType;

    private BigDecimal exceedPeriod; /*超出的课时*/
    private eExceedPeriodStatus exceedPeriodStatus; /*超出课时状态*/
    private Long absentId; /*关联展示缺勤id*/
    private eHandleResult handerResult;
    private String latestStartDate;
    private BigDecimal extraConsumedPeriod;

    private BigDecimal avaiablePeriod; /*课消耗的可用课时*/
    private BigDecimal consumedPeriod; /*课消耗的总课时*/
    private boolean inValid;
    private LeaveChildBean leaveRecord;
    private String startTime;
    private String endTime;
    private SUser operatorUser;//操作人详细

    /**
     * Fallback source for status, start and end time and id; it is public, so callers may assign
     * it directly as well as through setLecture.
     */
    public SLecture lecture;

    // 课程是否已经结课
    public boolean hasCourseEnd;
    //特殊学员类型，如临时体验
    public eSpecialStudentType specialStudentType;

    /**
     * Reads the raw lectureStatus field, not getLectureStatus: a null field counts as editable
     * whatever the lecture's own status is, and otherwise only not_start allows editing.
     */
    public boolean canEditReservationLecture(){
        if(lectureStatus == null || lectureStatus == eLectureStatus.not_start){
            return true;
        }

        return false;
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

    public BigDecimal getConsumedPeriodV2() {
        // Stores zero the first time it meets a null amount, so after this call getConsumedPeriod
        // also returns zero instead of null.
        if (consumedPeriod == null) {
            consumedPeriod = new BigDecimal("0");
        }

        return consumedPeriod;
    }

    public String getEndTime() {
        // TextUtils.isEmpty treats both null and "" as missing; in that case the lecture's endTime
        // is returned, so lecture must be non-null whenever endTime is empty.
        if (TextUtils.isEmpty(endTime)) {
            return lecture.endTime;
        } else {
            return endTime;
        }
    }

    public BigDecimal getExceedPeriod() {
        return exceedPeriod;
    }

    public eExceedPeriodStatus getExceedPeriodStatus() {
        return exceedPeriodStatus;
    }

    public BigDecimal getExceedPeriodV2() {
        // Same lazy zero default as getConsumedPeriodV2: after this call getExceedPeriod no longer
        // returns null.
        if (exceedPeriod == null) {
            exceedPeriod = new BigDecimal("0");
        }

        return exceedPeriod;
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

    @Override
    public String getID() {
        // A set student takes precedence, so entries for the same student share one ID; without a
        // student the own id is used as-is, and an unset id gives "0" because, unlike getId, this
        // does not fall back to the lecture.
        if (this.user != null) {
            return this.user.getID();
        }

        return String.valueOf(id); // 没有指定学生时，取自身的id
    }

    public long getId() {
        // Zero is taken as unset and replaced by the lecture's id, so lecture must be non-null
        // when id is 0; for example id 0 with lecture.id 42 returns 42.
        if (id == 0) {
            return lecture.id;
        } else {
            return id;
        }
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
        // A null own status means the plan value applies, so the lecture's status is returned;
        // lecture must be set in that case.
        return lectureStatus == null ? lecture.lectureStatus : lectureStatus;
    }

    public SUser getOperatorUser() {
        return operatorUser;
    }

    public String getRecordId() {
        return recordId;
    }

    public eSpecialStudentType getSpecialStudentType() {
        return specialStudentType;
    }

    public String getStartTime() {
        if (TextUtils.isEmpty(startTime)) {
            return lecture.startTime;
        } else {
            return startTime;
        }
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

    public boolean isTemporary() {
        // The constant is on the left, so a null specialStudentType yields false rather than
        // failing.
        if (eSpecialStudentType.temporary_trainee == this.specialStudentType) {
            return true;
        } else {
            return false;
        }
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

    public void setConsumedPeriod(String consumedPeriod) {
        // Unlike the other amount setters this takes a String and parses it with new
        // BigDecimal(String), which throws NumberFormatException on non-numeric text and
        // NullPointerException on null.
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

    public void setTemporary() {
        // The only setter for specialStudentType here; isTemporary reads back exactly this value.
        this.specialStudentType = eSpecialStudentType.temporary_trainee;
    }

    public void setUser(SUser user) {
        this.user = user;
    }
}
