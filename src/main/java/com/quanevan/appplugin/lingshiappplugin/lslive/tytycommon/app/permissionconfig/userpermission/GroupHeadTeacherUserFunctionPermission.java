/*
 * Permission set for the head teacher role, all constants: arranging courses, adding books,
 * creating groups and deleting group material pass. Viewing all members, open-course actions and
 * deletion, sharing and the shopping mall are denied.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.permissionconfig.userpermission;

public class GroupHeadTeacherUserFunctionPermission implements iUserFunctionPermission {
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
        return true;
    }

    @Override
    public boolean canAddBooks() {
        return true;
    }

    @Override
    public boolean hasShareBooks() {
        // False, so adding books through FunctionPermissionConfig still depends on the subject
        // config granting sharing.
        return false;
    }

    @Override
    public boolean canCreateGroup() {
        return true;
    }

    @Override
    public boolean hasOpenCourseActionPermission() {
        return false;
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
