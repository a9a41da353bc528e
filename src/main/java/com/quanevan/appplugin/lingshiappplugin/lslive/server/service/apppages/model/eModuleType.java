package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model;

/**
 * v3 模块要应用的人
 */
public enum eModuleType {
    /**
     * The value all is the default when the field is not set.
     */
    student,        // 学生
    teacher,        // 教师
    manage,         // 管理后台
    teacherManage,  // 教师、管理后台都可以适用
    all,            // 不填写默认为全部
}
