/*
 * Permission set for the group admin role, where every check returns a constant true. Through
 * FunctionPermissionConfig an admin passes each forwarded check, and sharing and book-adding fail
 * only when Global.isHideShare is set.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.permissionconfig.userpermission;

public class GroupAdminUserFunctionPermission implements iUserFunctionPermission {
    //是否可以查看所有成员
    @Override
    public boolean hasViewAllGroupPermission() {
        return true;
    }

    //是否可以创建班级
    @Override
    public boolean canCreateGroup() {
        return true;
    }

    //是否可以添加班级教材
    @Override
    public boolean canAddBooks() {
        return true;
    }

    //是否可以安排课程
    @Override
    public boolean canArrangeCourse() {
        return true;
    }

    //是否可以分享
    @Override
    public boolean hasShareBooks() {
        return true;
    }

    //是否拥有开课操作权限
    @Override
    public boolean hasOpenCourseActionPermission() {
        return true;
    }

    //是否可以删除班级作品
    @Override
    public boolean canDeleteGroupMaterial() {
        return true;
    }

    //是否可以删除开课课程
    @Override
    public boolean hasOpenCourseDeletePermission() {
        return true;
    }

    //是否可以看到商城
    @Override
    public boolean hasShoppingMall() {
        // Shopping-mall visibility is granted here, while the educator, head teacher, teacher,
        // guest and member roles deny it.
        return true;
    }
}
