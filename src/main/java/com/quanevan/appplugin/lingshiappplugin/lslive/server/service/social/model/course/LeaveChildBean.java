package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import java.io.Serializable;

/**
 * 孩子的请假记录
 */
public class LeaveChildBean implements Serializable {
    private String id;
    private String instId;
    private String lectureId;
    private String createdDate;
    private String groupId;
    private String modifiedDate;
    private String studentId;
    private eLeaveStatus status;
    private String leaveDate;
    private String operateDate;
    private String approveId;
    private String remark;
    private String deleted;
    private String lectureType;
}
