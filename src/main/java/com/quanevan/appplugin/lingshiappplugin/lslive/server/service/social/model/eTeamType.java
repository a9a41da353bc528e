package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * 分组类型：
 * 1.人工分组
 * 2.机构分组
 * 3.部门学生
 */
public enum eTeamType {

    // 人工分组
    group,

    // 机构学生
    inst,

    //部门学生
    department,
}
