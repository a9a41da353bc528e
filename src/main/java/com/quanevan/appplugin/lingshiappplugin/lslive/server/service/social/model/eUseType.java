/*
 * Three plain constants, one for each creation screen named above.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

// 注：次数统计使用范围
// 主要是和作业创建界面关联
// 包括：创建练习-创建课堂练习-创建离线课
public enum eUseType {
    workcell,
    course,
    offlineclasses,
}
