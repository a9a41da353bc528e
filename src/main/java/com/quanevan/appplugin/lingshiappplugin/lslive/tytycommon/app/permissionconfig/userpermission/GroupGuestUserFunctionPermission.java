/*
 * Permission set for the group guest role: each of its nine checks returns a constant false, so
 * the role grants no feature on its own.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.permissionconfig.userpermission;

public class GroupGuestUserFunctionPermission implements iUserFunctionPermission {
    /**
     * @return 是否可以查看所有成员
     */
    @Override
    public boolean hasViewAllGroupPermission() {
        return false;
    }

    @Override
    public boolean hasOpenCourseDeletePermission() {
        return false;
    }

    @Override
    public boolean canArrangeCourse() {
        return false;
    }

    @Override
    public boolean canAddBooks() {
        return false;
    }

    @Override
    public boolean hasShareBooks() {
        // FunctionPermissionConfig.hasShareBooks can still be true for a guest, since the subject
        // config alone grants sharing when Global.isHideShare is off.
        return false;
    }

    @Override
    public boolean canCreateGroup() {
        return false;
    }

    @Override
    public boolean hasOpenCourseActionPermission() {
        return false;
    }

    @Override
    public boolean canDeleteGroupMaterial() {
        return false;
    }

    @Override
    public boolean hasShoppingMall() {
        return false;
    }
}
