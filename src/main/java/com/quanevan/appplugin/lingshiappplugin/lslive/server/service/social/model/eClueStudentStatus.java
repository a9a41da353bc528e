package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * 学员在市场系统中的状态
 */
public enum eClueStudentStatus {

    /**
     * 正在使用的学员
     */
    used(),
    /**
     * 被删除的学员
     */
    deleted(),

    /**
     * 在回收站中的学员
     */
    cycleBin()

}
