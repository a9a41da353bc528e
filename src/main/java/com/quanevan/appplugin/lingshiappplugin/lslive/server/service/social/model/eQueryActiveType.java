package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * 激活类型
 */
public enum eQueryActiveType {
    /**
     * 全部
     */
    all,
    /**
     * 未激活
     */
    notActive,
    /**
     * 在使用
     */
    inUse,
    /**
     * 已过期
     */
    overdue,
    /**
     * 即将过期
     */
    inWeek
}
