/*
 * Permission set for the group teacher role. All checks but one return constants, granting only
 * book-adding and deleting group material. Course arranging is read from Global.user.adInst on
 * every call.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.permissionconfig.userpermission;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class GroupTeacherUserFunctionPermission implements iUserFunctionPermission {

    @Override
    public boolean canArrangeCourse() {
        // Not a constant: the value follows Global.user.adInst at call time, so it changes
        // whenever that object or its field changes.
        return Global.user.adInst.canTeacherArrangeCourse;
    }

    /**
     * @return 是否可以查看所有成员
     */
    @Override
    public boolean hasViewAllGroupPermission() {
        return false;
    }

    /**
     * @return 是否可以创建班级
     */
    @Override
    public boolean canCreateGroup() {
        return false;
    }

    /**
     * @return 是否可以添加班级教材
     */
    @Override
    public boolean canAddBooks() {
        // Granted, yet FunctionPermissionConfig.canAddBooks also requires sharing, which this role
        // denies, so the subject config decides.
        return true;
    }

    @Override
    public boolean hasShareBooks() {
        return false;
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
    public boolean hasOpenCourseDeletePermission() {
        return false;
    }

    @Override
    public boolean hasShoppingMall() {
        return false;
    }

}
