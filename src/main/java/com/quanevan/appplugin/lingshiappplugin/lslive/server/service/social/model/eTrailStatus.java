package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * 试听转移状态：
 * 1、试用期
 * 2、已过期
 * 3、已转正
 * 4、管理员转化
 * 5、已删除
 * 6、全部的试听
 */
public enum  eTrailStatus {

    // 试用期
    trialing,

    // 已过期
    expired,

    // 已转正
    transferred,

    // 管理员转化
    transferred_by_admin,

    //已删除
    removed,

    // 全部的试听
    all
}
