package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * 公告类别
 */
public enum eNoticeType {

    /**
     * 等级测试老师消息
     */
    levelTestTeacher,

    /**
     * 等级测试学生消息
     */
    levelTestStudent,

    /**
     * 评测中心消息
     */
    measureCenter,

    /**
     * 课后点评
     */
    classroomRemark,

    // 微校活动通知
    activity,

    // 学习周报通知
    weeklyStudyReport

}
