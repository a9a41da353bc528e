package com.quanevan.service.apppages.model;

public enum eMainModuleRoleType {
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
    teacherSalerHeadTeacherEducatorManage,
    teacherHeadTeacherEducatorManage,
    studentTeacherHeadTeacherEducatorManage,
    student,
    teacher,
    manage,
    all
}
