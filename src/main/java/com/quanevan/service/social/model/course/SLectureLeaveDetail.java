/*
 * Returns one leave record inside a BaseResponse through a single leaveRecordVo field with
 * accessors. LeaveInfo holds the record itself: the approver and the student as SUser, the lecture
 * and the student's lecture entry, the reason, remark and status, and several dates kept as
 * strings.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.user.model.SUser;

public class SLectureLeaveDetail extends BaseResponse {

    /**
     * Null until set; the accessors store and return it without checks.
     */
    private LeaveInfo leaveRecordVo;

    public LeaveInfo getLeaveRecordVo() {
        return leaveRecordVo;
    }

    public void setLeaveRecordVo(LeaveInfo leaveRecordVo) {
        this.leaveRecordVo = leaveRecordVo;
    }

    /**
     * Plain holder with a getter and setter for every field and no validation; any field left
     * unset reads as null, or false for deleted.
     */
    public static class LeaveInfo {

        private SUser approve;
        /**
         * createdDate, modifiedDate and operateDate are raw strings that are never parsed here, so
         * ordering or comparing them is left to callers.
         */
        private String createdDate;
        /**
         * A primitive boolean with an is-prefixed getter, so it reads false when never set.
         */
        private boolean deleted;
        private String groupId;
        private String id;
        private String instId;
        private String leaveReason;
        private SLecture lecture;
        private String modifiedDate;
        private String operateDate;
        private String operateRemark;
        /**
         * Typed eLeaveStatus, while SLectureLeaveArgu carries its review status as eLectureStatus.
         */
        private eLeaveStatus status;

        private SUser student;
        /**
         * The accessors for this field are named getUserLecture and setUserLecture, while the
         * field itself is lectureUser.
         */
        private SUserLecture lectureUser;

        public SUser getApprove() {
            return approve;
        }

        public void setApprove(SUser approve) {
            this.approve = approve;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInstId() {
            return instId;
        }

        public void setInstId(String instId) {
            this.instId = instId;
        }

        public String getLeaveReason() {
            return leaveReason;
        }

        public void setLeaveReason(String leaveReason) {
            this.leaveReason = leaveReason;
        }

        public SLecture getLecture() {
            return lecture;
        }

        public void setLecture(SLecture lecture) {
            this.lecture = lecture;
        }

        public String getModifiedDate() {
            return modifiedDate;
        }

        public void setModifiedDate(String modifiedDate) {
            this.modifiedDate = modifiedDate;
        }

        public String getOperateDate() {
            return operateDate;
        }

        public void setOperateDate(String operateDate) {
            this.operateDate = operateDate;
        }

        public String getOperateRemark() {
            return operateRemark;
        }

        public void setOperateRemark(String operateRemark) {
            this.operateRemark = operateRemark;
        }

        public eLeaveStatus getStatus() {
            return status;
        }

        public void setStatus(eLeaveStatus status) {
            this.status = status;
        }

        public SUser getStudent() {
            return student;
        }

        public void setStudent(SUser student) {
            this.student = student;
        }

        public SUserLecture getUserLecture() {
            return lectureUser;
        }

        public void setUserLecture(SUserLecture userLecture) {
            this.lectureUser = userLecture;
        }
    }
}
