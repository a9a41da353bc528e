package com.quanevan.service.social.model;

/**
 * Ten query kinds. groupTrial is described as excluding trial classes, while groupMember includes
 * them.
 */
public enum eGroupQueryType {
    /**
     * 所有班级
     */
    all,
    /**
     * 我作为老师的班级,这个方法请优先使用，后台是先检查是在班级，在检查老师对应关系
     */
    groupTeacher,

    /**
     * 无班级的用户
     */
    notInClassUsers,
    /**
     * 我所在的班级
     */
    mine,
    /**
     * 我可见的班级
     */
    friend,
    /**
     * 我可见的班级
     */
    pseudo,

    /**
     * 系统内班级(含老师),非试用
     */
    adminAndTeacher,
    /**
     * 非试用班级
     */
    groupTrial,

    /**
     * 我所在的班级:包含试听班的班级
     */
    groupMember,
    /**
     * 查询 班级(含老师 与班级管理员) , 排除未有权限及试听的班级
     */
    adminAndTeacherAndStudent
}
