package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * 任务来源类型
 */
public enum eTaskChannel {

    // 老师
    teacher,

    // AI
    Ai
}
