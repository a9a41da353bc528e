/*
 * Holds one leave record for a child with a getter and setter for each field. It stores ids for
 * the record, institution, lecture, group, student and approver, plus a status, date texts, a
 * remark, a deleted marker and a lecture type. Because the class is Serializable, the status
 * value's type must be serializable too; every other field is a String.
 */
package com.quanevan.service.social.model.course;

import java.io.Serializable;

/**
 * 孩子的请假记录
 */
public class LeaveChildBean implements Serializable{

    /**
     * Ids are kept as strings, unlike the long lectureId in EditLectureInfo, so converting between
     * the two needs parsing.
     */
    private String id;
    private String instId;

    private String lectureId;

    /**
     * Dates are stored as unparsed text and nothing here checks their format, so sorting or
     * comparing them needs parsing first.
     */
    private String createdDate;
    private String groupId;

    private String modifiedDate;
    private String studentId;
    private eLeaveStatus status;


    private String leaveDate;
    private String operateDate;
    private String approveId;
    private String remark;
    /**
     * The deleted marker is a String rather than a boolean, so callers compare its text instead of
     * testing a flag.
     */
    private String deleted;
    /**
     * Lecture type is plain text here, while GetRollCallArg types its lectureType field as
     * eLectureType, so moving a value between them needs a conversion.
     */
    private String lectureType;

    public String getApproveId() {
        return approveId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDeleted() {
        return deleted;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getId() {
        return id;
    }

    public String getInstId() {
        return instId;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public String getLectureId() {
        return lectureId;
    }

    public String getLectureType() {
        return lectureType;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getOperateDate() {
        return operateDate;
    }

    public String getRemark() {
        return remark;
    }

    public eLeaveStatus getStatus() {
        return status;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setApproveId(String approveId) {
        this.approveId = approveId;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public void setLectureType(String lectureType) {
        this.lectureType = lectureType;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setOperateDate(String operateDate) {
        this.operateDate = operateDate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(eLeaveStatus status) {
        this.status = status;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
