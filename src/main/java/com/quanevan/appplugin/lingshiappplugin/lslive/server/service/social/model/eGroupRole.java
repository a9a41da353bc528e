/*
 * Roles a user can hold in a group, ranging from admin, teacher and member to guest, trial, sales,
 * tourist and finance. UserBean stores one of these in its role field.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eGroupRole {
    groupAdmin,
    /**
     * 全员
     */
    groupMember,
    groupTeacher,
    groupUGC,
    groupGuest,
    groupTrial,

    /**
     * 班主任
     */
    groupHeadTeacher,

    /**
     * lp1
     */
    groupEducator,
    /**
     * 销售
     */
    saler,

    /**
     *游客
     */
    tourist,

    /**
     * 财务人员
     */
    finance

}
