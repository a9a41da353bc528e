/*
 * Permission set for the group educator role, all constants: every check passes except sharing and
 * shopping-mall visibility. Apart from those two, it gives the same answers as the admin role.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.permissionconfig.userpermission;

public class GroupEducatorUserFunctionPermission implements iUserFunctionPermission {
    /**
     * @return 是否可以查看所有成员
     */
    @Override
    public boolean hasViewAllGroupPermission() {
        return true;
    }

    @Override
    public boolean hasOpenCourseDeletePermission() {
        return true;
    }

    @Override
    public boolean canArrangeCourse() {
        return true;
    }

    @Override
    public boolean canAddBooks() {
        return true;
    }

    @Override
    public boolean hasShareBooks() {
        // With this false, FunctionPermissionConfig.canAddBooks passes for an educator only when
        // the subject config grants sharing and Global.isHideShare is off.
        return false;
    }

    @Override
    public boolean canCreateGroup() {
        return true;
    }

    @Override
    public boolean hasOpenCourseActionPermission() {
        return true;
    }

    @Override
    public boolean canDeleteGroupMaterial() {
        return true;
    }

    @Override
    public boolean hasShoppingMall() {
        return false;
    }
}
