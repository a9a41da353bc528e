/*
 * Event types for logging user changes: new users, renewals, course purchases and drops, class
 * joins and removals, and period purchases.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eLogIntentionType {

    /**
     * 用户新增
     */
    addUser,
    /**
     * 续费
     */
    updatePeriod,
    /**
     * 新购买课程
     */
    buyCourse,
    /**
     * 退课
     */
    dropCourse,
    /**
     * 加入班级
     */
    addClass,
    /**
     * 移出班级
     */
    removeClass,
    /**
     * 购买课时
     */
    buyPeriod
}
