/*
 * Lists the role combinations a home-page button can target, from single roles up to combined
 * manager sets, with all as the catch-all; no matching logic lives here.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model;

/**
 * v3 首页按钮展示标识（用户角色和按钮的业务需求）
 */
public enum eMainModuleRoleType {
    //销售
    saler,

    teacherManage,

    studentPage,
    teacherPage,

    studentTeacherManage,

    salerManage,
    salerHeadTeacherEducatorManage,
    headTeacherEducatorManage,
    educatorManage,
    salerHeadTeacherManage,
    headTeacherManage,

    // 二级管理员
    teacherSalerHeadTeacherEducatorManage,
    teacherHeadTeacherEducatorManage,
    studentTeacherHeadTeacherEducatorManage,

    // 三级管理员
    student,
    teacher,
    manage,
    all, // 任何
}
