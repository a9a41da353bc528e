/*
 * Enumerates fourteen operations on course data and converts each to a display name from string
 * resources.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public enum eDataOper {
    set,
    append,
    reduce,
    consuming,
    change,
    revert,
    leave,
    absenteeism,
    leave_extra_done,       // 请假已补
    absent_extra_done,      // 旷课已补
    missed_lesson,        // 漏课
    course_completion,       // 结课
    revoked_course_completion, // 撤销结课
    unlabeled;       // 未标记

    /**
     * Switches on the constant and reads the matching string resource through SkinResourcesUtils.
     * Thirteen of the fourteen constants have a case.
     */
    public String getName() {
        switch (this) {
            case set:
                return SkinResourcesUtils.getString(AppResources.string.description_g_ke);

            // append uses the same resource as set, so the two operations show identical labels
            // and cannot be told apart by name alone.
            case append:
                return SkinResourcesUtils.getString(AppResources.string.description_g_ke);

            case reduce:
                return SkinResourcesUtils.getString(AppResources.string.description_t_ke);

            case consuming:
                return SkinResourcesUtils.getString(AppResources.string.description_c_qin);

            case change:
                return SkinResourcesUtils.getString(AppResources.string.description_h_ban_huan);

            case leave:
                return SkinResourcesUtils.getString(AppResources.string.description_q_jia);

            case absenteeism:
                return SkinResourcesUtils.getString(AppResources.string.description_k_ke);

            case leave_extra_done:
                return SkinResourcesUtils.getString(AppResources.string.description_qjyb);

            case absent_extra_done:
                return SkinResourcesUtils.getString(AppResources.string.description_kkyb);

            case missed_lesson:
                return SkinResourcesUtils.getString(AppResources.string.description_wsk);

            case unlabeled:
                return SkinResourcesUtils.getString(AppResources.string.description_wbj);

            // course_completion and revoked_course_completion reuse the same button resources as
            // the matching constants of eConsumeSourceType.
            case course_completion:
                return SkinResourcesUtils.getString(AppResources.string.button_course_jk);

            case revoked_course_completion:
                return SkinResourcesUtils.getString(AppResources.string.button_course_cxjk);
        }
        // revert has no case above, so it falls through to this dash, as would any constant added
        // later without a case. The fallback here is a dash, not an empty string.
        return "—";
    }
}
