/*
 * Static role checks over eGroupRole, plus UI lookups built on them. Admin subtypes are told apart
 * by a position starting with "admin" and an assistType code. The patrol-teacher checks combine a
 * lecture's type fields with the current user in Global.user. getRoleName and getRoleTagColor turn
 * a role into a skin-resource string or colour. getRoleName calls the admin-subtype predicates in
 * a fixed order to pick the admin title.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.helper;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLecture;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLiveLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eGroupRole;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class RoleChecker {

    //--------- 角色判断 ---------
    public static boolean isMember(eGroupRole role) {
        return role == eGroupRole.groupMember;
    }

    public static boolean isAdmin(eGroupRole role) {
        return role == eGroupRole.groupAdmin;
    }

    /**
     * Needs groupAdmin, a position starting with "admin" and assistType 2; the super and subject
     * checks below differ only in requiring 1 and 3, so at most one of the three holds for a given
     * call.
     */
    public static boolean isCampusAdmin(eGroupRole role, String position, int assistType) {
        return role == eGroupRole.groupAdmin && position != null && position.startsWith("admin") && assistType == 2;
    }

    public static boolean isSuperAdmin(eGroupRole role, String position, int assistType) {
        return role == eGroupRole.groupAdmin && position != null && position.startsWith("admin") && assistType == 1;
    }

    public static boolean isSubjectAdmin(eGroupRole role, String position, int assistType) {
        return role == eGroupRole.groupAdmin && position != null && position.startsWith("admin") && assistType == 3;
    }

    public static boolean isTeacher(eGroupRole role) {
        // True for groupTeacher, groupAdmin, groupHeadTeacher and groupEducator; isOnlyTeacher
        // below accepts groupTeacher alone.
        return role == eGroupRole.groupTeacher || role == eGroupRole.groupAdmin || role == eGroupRole.groupHeadTeacher || isGroupEducator(role);
    }
    public static boolean isGroupHeadTeacher(eGroupRole role) {
        return role == eGroupRole.groupHeadTeacher;
    }

    public static boolean isGroupEducator(eGroupRole role) {
        return role == eGroupRole.groupEducator;
    }

    public static boolean isOnlyTeacher(eGroupRole role){
        return  role == eGroupRole.groupTeacher;
    }

    public static boolean isTrial(eGroupRole role) {
        return role == eGroupRole.groupTrial;
    }

    public static boolean isSaler(eGroupRole role) {
        return role == eGroupRole.saler;
    }

    //是否是巡课老师
    public static boolean isPatrolsTeacher(SLecture lecture){
        if(lecture==null){
            return false;
        }
        // A set liveLectureType decides the answer by itself. Only when it is null does the course
        // type or the current user matter. The user must be a teacher who is neither the lecture's
        // teacher nor its assistant. For example, a public_course lecture with liveLectureType
        // null returns false here, while isPatrolsTeacherV2 falls through to the user check.
        if(lecture.liveLectureType!=null){
            return eLiveLectureType.patrolLecture==lecture.liveLectureType;
        }else if(eLectureType.public_course==lecture.lectureType){
            //公开课不算巡课老师
            return false;
        }else{
            return Global.user.amITeacher() && !Global.user.isMe(lecture.teacher) && !Global.user.isMe(lecture.assistant);
        }

    }
    //是否是巡课老师（不区分公开课）
    public static boolean isPatrolsTeacherV2(SLecture lecture){
        if(lecture==null){
            return false;
        }
        // Same as isPatrolsTeacher without the public-course exclusion.
        if(lecture.liveLectureType!=null){
            return eLiveLectureType.patrolLecture==lecture.liveLectureType;
        }else{
            return Global.user.amITeacher() && !Global.user.isMe(lecture.teacher) && !Global.user.isMe(lecture.assistant);
        }

    }

    /**
     * 角色名称
     */
    public static String getRoleName(eGroupRole role, String position, int assistType) {
        // Roles without a case, such as any role not listed below, yield the empty string; a null
        // role throws NullPointerException at the switch on the enum.
        String strRole = "";
        switch (role) {
            case groupMember:
                strRole = SkinResourcesUtils.getString(AppResources.string.description_x_yuan);
                break;
            case groupAdmin:
                // Checked in the order assistType 1, 2, 3. An admin whose position does not start
                // with "admin", or is null, or whose assistType is another value gets the generic
                // admin name. For example, position "admin" with assistType 0 gives
                // description_gly.
                if (RoleChecker.isSuperAdmin(role, position, assistType)) {
                    strRole = SkinResourcesUtils.getString(AppResources.string.title_cjgly);
                } else if (RoleChecker.isCampusAdmin(role, position, assistType)) {
                    strRole = SkinResourcesUtils.getString(AppResources.string.title_xqgly);
                } else if (RoleChecker.isSubjectAdmin(role, position, assistType)) {
                    strRole = SkinResourcesUtils.getString(AppResources.string.title_xkgly);
                } else {
                    strRole = SkinResourcesUtils.getString(AppResources.string.description_gly);
                }
                break;
            case groupUGC:
                strRole = SkinResourcesUtils.getString(AppResources.string.description_tsgly);
                break;
            case groupHeadTeacher:
                strRole = SkinResourcesUtils.getString(AppResources.string.description_fgly);
                break;
            case groupTeacher:
                strRole = SkinResourcesUtils.getString(AppResources.string.description_l_shi);
                break;
            case groupEducator:
                strRole = SkinResourcesUtils.getString(AppResources.string.description_role_jiaowu);
                break;
            case saler:
                strRole = SkinResourcesUtils.getString(AppResources.string.description_x_shou);
                break;
            case groupTrial:
                strRole = SkinResourcesUtils.getString(AppResources.string.description_syyh);
                break;
        }
        return strRole;
    }



    //超级管理员
    public static boolean isSupperAdmin(eGroupRole role, String position) {
        // Ignores assistType, so it is true for every groupAdmin whose position starts with
        // "admin", including all three subtypes above.
        return role == eGroupRole.groupAdmin && position != null && position.startsWith("admin");
    }

    public static int getRoleTagColor(eGroupRole role){
        // The initial value is overwritten by every branch of the switch. Members get blue, admins
        // yellow and all other roles green. The resource id is then resolved to a colour value.
        int resId=AppResources.color.ls_color_theme_blue;
        switch (role) {
            case groupMember:
                resId=AppResources.color.ls_color_theme_blue;
                break;
            case groupAdmin:
                resId=AppResources.color.ls_new_color_yellow;
                break;
            default:
                resId=AppResources.color.ls_new_color_green;
                break;
        }
        return SkinResourcesUtils.getColor(resId);
    }
}
