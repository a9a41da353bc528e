package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model;

/**
 * v3 首页按钮展示标识（用户角色和按钮的业务需求）
 */
public enum eMainItemRoleType {
    /**
     * Selects which role's home page an item belongs to.
     */
    managementPage, //管理端首页
    teacherPage, //老师端首页
    studentPage, //学生端、孩子端首页
    salerPage //销售端首页

}
