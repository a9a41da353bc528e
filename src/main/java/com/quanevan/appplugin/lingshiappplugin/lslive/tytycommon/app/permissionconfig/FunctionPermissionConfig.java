/*
 * Static entry point for feature-permission checks on the current user. Each method reads
 * Global.user.profile.userFunctionPermission, Global.subjectConfig or both at call time, so
 * answers follow whatever role object and subject config those globals hold at that moment. Most
 * checks forward straight to the role object, while sharing and book-adding also weigh the subject
 * config and the Global.isHideShare switch.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.permissionconfig;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class FunctionPermissionConfig {

    //是否拥有查看所有成员权限
    public static boolean hasViewAllGroupPermission() {
        return Global.user.profile.userFunctionPermission.hasViewAllGroupPermission();
    }

    public static boolean hasAiChat() {
        // Decided by the subject config alone; the user's role plays no part.
        boolean subjectPermission = Global.subjectConfig.canUseAIPracticeInQP();
        return subjectPermission;
    }

    //是否拥有创建班级权限
    public static boolean canCreateGroup() {
        return Global.user.profile.userFunctionPermission.canCreateGroup();
    }

    //是否拥有添加教材权限，同时需要拥有分享权限
    public static boolean canAddBooks() {
        boolean perimission = Global.user.profile.userFunctionPermission.canAddBooks();
        // Needs the sharing check as well, so a role allowed to add books still gets false when
        // sharing is hidden or granted by neither source.
        return perimission && FunctionPermissionConfig.hasShareBooks();
    }

    //是否拥有安排课程权限
    public static boolean canArrangeCourse() {
        return Global.user.profile.userFunctionPermission.canArrangeCourse();
    }

    //是否拥有分享权限
    public static boolean hasShareBooks() {
        boolean subjectConfigShareBooks = Global.subjectConfig.hasShareBooks();
        boolean userShareBooks = Global.user.profile.userFunctionPermission.hasShareBooks();
        // Role or subject can grant sharing, but hiding wins: role true, subject false and
        // isHideShare true give false.
        return (userShareBooks || subjectConfigShareBooks) && !Global.isHideShare();
    }

    //是否拥有开课操作权限
    public static boolean hasOpenCourseActionPermission() {
        return Global.user.profile.userFunctionPermission.hasOpenCourseActionPermission();
    }

    //是否可以删除班级作品
    public static boolean canDeleteGroupMaterial(String memberUserId) {
        return Global.user.profile.userFunctionPermission.canDeleteGroupMaterial();
    }

    //是否拥有开课删除权限
    public static boolean hasOpenCourseDeletePermission() {
        return Global.user.profile.userFunctionPermission.hasOpenCourseDeletePermission();
    }
}
