/*
 * Enumerates ten lecture delivery types, with a numeric decoder, display names and grouping
 * checks. getTypeName has three overloads: the plain one, one taking eAssignType and one taking a
 * boolean. They agree on every constant except public_course, where the two variants choose
 * between button_live_school and description_xsbj. The plain overload always uses
 * button_live_school. isLive and isOnline test the same four constants, and isOffline covers two
 * others.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public enum eLectureType {
    offline,                 // 线下课
    interact,                // 互动课
    live,                    // 在线课
    public_course,           // 学校班级的直播课
    one_to_many_live,        // 一对多直播课
    one_to_one_live,         // 一对一直播课
    foreign_teacher_offline, // 双师课
    all,                     // 全部
    smartClassroom,          // 智慧课堂
    foreign_course;         // 外教课


    /**
     * Decodes a number without using the receiver, so any constant can be used to call it. Only
     * the codes 0 to 4 are mapped.
     */
    public eLectureType getType(int type) {
        switch (type) {
            // Codes follow their own order, not ordinal(). For example, 4 yields offline although
            // offline has ordinal 0, and 0 yields all, whose ordinal is 7.
            case 0:
                return all;

            case 1:
                return one_to_one_live;

            case 2:
                return one_to_many_live;

            case 3:
                return public_course;

            case 4:
                return offline;
        }
        // Any other number, such as -1 or 5, also yields all, so an unknown code is
        // indistinguishable from 0.
        return all;
    }

    /**
     * All ten constants have a case. The empty string below is reached only by a constant added
     * later.
     */
    public String getTypeName() {
        switch (this) {
            case live:
                return SkinResourcesUtils.getString(AppResources.string.button_online);

            case all:
                return SkinResourcesUtils.getString(AppResources.string.button_q_bu);

            case public_course:
                return SkinResourcesUtils.getString(AppResources.string.button_live_school);

            case one_to_one_live:
                return SkinResourcesUtils.getString(AppResources.string.description_online_one_to_one);

            case one_to_many_live:
                return SkinResourcesUtils.getString(AppResources.string.title_online_one_to_many);

            case foreign_teacher_offline:
                return SkinResourcesUtils.getString(AppResources.string.title_dual_teacher);

            case offline:
                return SkinResourcesUtils.getString(AppResources.string.description_x_xia);

            case interact:
                return SkinResourcesUtils.getString(AppResources.string.button_x_shang);

            case smartClassroom:
                return SkinResourcesUtils.getString(AppResources.string.title_series_zhkt);

            case foreign_course:
                return SkinResourcesUtils.getString(AppResources.string.bc_title_foreign_course);
        }
        return "";
    }


    /**
     * True for live, public_course and the two one_to_one and one_to_many live kinds. interact,
     * all, smartClassroom and foreign_course are neither live nor offline under these checks.
     */
    public boolean isLive() {
        return this == live
                || this == public_course
                || this == one_to_many_live
                || this == one_to_one_live;
    }

    /**
     * Covers exactly two constants, and foreign_teacher_offline counts as offline here.
     */
    public boolean isOffline() {
        return this == offline
                || this == foreign_teacher_offline
                ;
    }

    /**
     * Tests the same four constants as isLive, only in a different order, so the two checks always
     * agree.
     */
    public boolean isOnline() {
        return this == live
                || this == public_course
                || this == one_to_one_live
                || this == one_to_many_live;
    }

    /**
     * The switch is on this, so a null assignType does not throw. It takes the else branch for
     * public_course, since only eAssignType.inst selects button_live_school.
     */
    public String getTypeName(eAssignType assignType) {
        switch (this) {
            case live:
                return SkinResourcesUtils.getString(AppResources.string.button_online);

            case one_to_one_live:
                return SkinResourcesUtils.getString(AppResources.string.description_online_one_to_one);

            case one_to_many_live:
                return SkinResourcesUtils.getString(AppResources.string.title_online_one_to_many);

            case foreign_teacher_offline:
                return SkinResourcesUtils.getString(AppResources.string.title_dual_teacher);

            case public_course:
                if (assignType == eAssignType.inst) {
                    return SkinResourcesUtils.getString(AppResources.string.button_live_school);
                } else {
                    return SkinResourcesUtils.getString(AppResources.string.description_xsbj);
                }

            case all:
                return SkinResourcesUtils.getString(AppResources.string.button_q_bu);

            case offline:
                return SkinResourcesUtils.getString(AppResources.string.description_x_xia);

            case interact:
                return SkinResourcesUtils.getString(AppResources.string.button_x_shang);

            case smartClassroom:
                return SkinResourcesUtils.getString(AppResources.string.title_series_zhkt);


            case foreign_course:
                return SkinResourcesUtils.getString(AppResources.string.bc_title_foreign_course);
        }
        return "";
    }

    /**
     * Boolean form of the eAssignType overload. isInst true gives the same result as passing
     * eAssignType.inst, and false gives the same result as any other value.
     */
    public String getTypeName(boolean isInst) {
        switch (this) {
            case live:
                return SkinResourcesUtils.getString(AppResources.string.button_online);

            case one_to_one_live:
                return SkinResourcesUtils.getString(AppResources.string.description_online_one_to_one);

            case one_to_many_live:
                return SkinResourcesUtils.getString(AppResources.string.title_online_one_to_many);

            case foreign_teacher_offline:
                return SkinResourcesUtils.getString(AppResources.string.title_dual_teacher);

            case public_course:
                if (isInst) {
                    return SkinResourcesUtils.getString(AppResources.string.button_live_school);
                } else {
                    return SkinResourcesUtils.getString(AppResources.string.description_xsbj);
                }

            case all:
                return SkinResourcesUtils.getString(AppResources.string.button_q_bu);

            case offline:
                return SkinResourcesUtils.getString(AppResources.string.description_x_xia);

            case interact:
                return SkinResourcesUtils.getString(AppResources.string.button_x_shang);

            case smartClassroom:
                return SkinResourcesUtils.getString(AppResources.string.title_series_zhkt);

            case foreign_course:
                return SkinResourcesUtils.getString(AppResources.string.bc_title_foreign_course);
        }
        // Reached only by a constant added later without a case.
        return "";
    }
}
