package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * 时间范围：
 * 1、全部；
 * 2、最近一周
 * 3、最近一月
 * 4、最新一条
 * 5、最近一天
 * 6、上个月
 * 7、上一周
 * 8、自定义
 */
public enum eTimeScope {

    // 全部
    all,

    // 最近一周
    week,

    // 最近一月
    month,

    // 最新一条
    newest,

    // 最近一天
    day,

    //上个月
    lastMonth,

    //上一周
    lastWeek,

    // 自定义
    custom
}
