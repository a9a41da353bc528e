/*
 * Contract for a role's feature permissions: nine yes-or-no checks, taking no arguments, that
 * FunctionPermissionConfig reads through Global.user.profile.userFunctionPermission.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.permissionconfig.userpermission;

public interface iUserFunctionPermission {
    boolean hasViewAllGroupPermission();

    boolean canCreateGroup();

    boolean canAddBooks();

    boolean canArrangeCourse();

    boolean hasShareBooks();

    boolean hasOpenCourseActionPermission();

    boolean canDeleteGroupMaterial();

    boolean hasOpenCourseDeletePermission();

    boolean hasShoppingMall();
}
