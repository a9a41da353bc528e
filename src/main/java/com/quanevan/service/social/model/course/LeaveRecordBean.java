/*
 * Holds one leave request. It stores the reason, operator remark, status, dates, the student, the
 * approver, the lecture and a list of reserved students. isReservationForTimeTable reads the
 * course source type to tell whether the record comes from a reservation. Most other members only
 * store and return values.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.social.model.bookclass.eArrangeCourseSourseType;
import com.quanevan.service.user.model.SUser;

import java.util.List;

public class LeaveRecordBean {

    /**
     * Ids, dates and the deleted marker are kept as plain strings with no format checks.
     */
    private String id;
    private String instId;
    private String groupId;
    private String leaveReason;
    private String operateRemark;
    private eLeaveStatus status;
    private String deleted;
    private String createdDate;
    private String modifiedDate;
    private SUser student;
    private SUser approve;
    private SLecture lecture;
    /**
     * Nothing in this class assigns this list, so it stays null unless something sets it
     * reflectively.
     */
    private List<SUser> reservationStudents;//是预约课程的 预约到的学生名s
    /**
     * This field is public and also has a getter and setter, so it can be changed either way.
     * isReservationForTimeTable reads it through the getter.
     */
    public eArrangeCourseSourseType arrangeCourseSourseType;


    public boolean isReservationForTimeTable() {
        // The null test comes first, so a record without a source type returns false instead of
        // throwing. Only a value equal to eArrangeCourseSourseType.reservation returns true.
        return getArrangeCourseSourseType() != null && getArrangeCourseSourseType().equals(eArrangeCourseSourseType.reservation);
    }

    public SUser getApprove() {
        return approve;
    }

    public eArrangeCourseSourseType getArrangeCourseSourseType() {
        return arrangeCourseSourseType;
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

    public String getLeaveReason() {
        return leaveReason;
    }

    public SLecture getLecture() {
        return lecture;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getOperateRemark() {
        return operateRemark;
    }

    public List<SUser> getReservationStudents() {
        return reservationStudents;
    }

    public boolean getSourseTypeIsReservation() {
        return false;
    }

    public eLeaveStatus getStatus() {
        return status;
    }

    public SUser getStudent() {
        return student;
    }

    public void setApprove(SUser approve) {
        this.approve = approve;
    }

    public void setArrangeCourseSourseType(eArrangeCourseSourseType arrangeCourseSourseType) {
        this.arrangeCourseSourseType = arrangeCourseSourseType;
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

    public void setLeaveReason(String leaveReason) {
        this.leaveReason = leaveReason;
    }

    public void setLecture(SLecture lecture) {
        this.lecture = lecture;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setOperateRemark(String operateRemark) {
        this.operateRemark = operateRemark;
    }

    public void setStatus(eLeaveStatus status) {
        this.status = status;
    }

    public void setStudent(SUser student) {
        this.student = student;
    }

    @Override
    public String
    toString() {
        // The printed text leaves out reservationStudents and arrangeCourseSourseType, so a logged
        // record does not show whether it is a reservation.
        return "LeaveRecordBean{" +
                "id='" + id + '\'' +
                ", instId='" + instId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", leaveReason='" + leaveReason + '\'' +
                ", operateRemark='" + operateRemark + '\'' +
                ", status=" + status +
                ", deleted='" + deleted + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", modifiedDate='" + modifiedDate + '\'' +
                ", student=" + student +
                ", approve=" + approve +
                ", lecture=" + lecture +
                '}';
    }


}
