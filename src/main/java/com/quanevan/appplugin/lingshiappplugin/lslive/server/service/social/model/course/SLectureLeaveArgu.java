/*
 * Argument for one student's attendance or leave entry in a group lecture, with status,
 * class-period text and a comment.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

public class SLectureLeaveArgu {
    /**
     * 主键id
     */
    public long id;
    /**
     * 分组id
     */
    public long groupId;
    /**
     * 学生id
     */
    public String userId;
    /**
     * 出勤状态
     */
    public eLectureStatus status;
    /**
     * 课时长
     */
    public String classPeriod;
    /**
     * 备注
     */
    public String comment;
}
