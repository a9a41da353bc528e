/*
 * Request body for changing a leave record's review state: the record id, review remark, approver
 * id, leave reason and an eLeaveStatus. The only constructor takes all five, so there is no
 * no-argument form. Each field has a getter and setter, and toString prints every one.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.social.model.course.eLeaveStatus;

public class UpdateLeaveStatusArgu {

    private String id;
    /**
     * 审核意见
     */
    private String operateRemark;
    /**
     * 审批人ID
     */
    private String approveId;
    /**
     * 请假事由
     */
    private String leaveReason;
    /**
     * 审核状态
     */
    private eLeaveStatus status;

    /**
     * Stores each argument as given without checks, so any of them may be null.
     */
    public UpdateLeaveStatusArgu(String id, String operateRemark, String approveId, String leaveReason, eLeaveStatus status) {
        this.id = id;
        this.operateRemark = operateRemark;
        this.approveId = approveId;
        this.leaveReason = leaveReason;
        this.status = status;
    }

    public String getApproveId() {
        return approveId;
    }

    public String getId() {
        return id;
    }

    public String getLeaveReason() {
        return leaveReason;
    }

    public String getOperateRemark() {
        return operateRemark;
    }

    public eLeaveStatus getStatus() {
        return status;
    }

    public void setApproveId(String approveId) {
        this.approveId = approveId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLeaveReason(String leaveReason) {
        this.leaveReason = leaveReason;
    }

    public void setOperateRemark(String operateRemark) {
        this.operateRemark = operateRemark;
    }

    public void setStatus(eLeaveStatus status) {
        this.status = status;
    }

    /**
     * Quotes the four string fields but not status, which prints through the enum's own toString;
     * a null string shows inside the quotes, for example id='null'.
     */
    @Override
    public String toString() {
        return "UpdateLeaveStatusArgu{" +
                "id='" + id + '\'' +
                ", operateRemark='" + operateRemark + '\'' +
                ", approveId='" + approveId + '\'' +
                ", leaveReason='" + leaveReason + '\'' +
                ", status=" + status +
                '}';
    }


}
