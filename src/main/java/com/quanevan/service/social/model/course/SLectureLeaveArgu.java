/*
 * Carries the arguments to submit or review a leave for one lecture.
 */
package com.quanevan.service.social.model.course;

public class SLectureLeaveArgu {

    public long id; // 课程id
    public String classPeriod; // 课时消耗
    public String comment;     // 备注原因
    public long groupId;
    public eLectureStatus status; // 审核状态
    public String userId; // 用户id
}
