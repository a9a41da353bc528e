package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * 时间跨度类型：
 * 1、按天；
 * 2、按月；
 */
public enum eTimeDurType {

    // 天
    day,

    // 月
    month
}
