/*
 * Enumerates ten lecture statuses, each with a label, a color and an attendance text. The
 * constructor argument is resolved through SkinResourcesUtils once, when the enum class
 * initializes. So the string resources must be readable before the enum is first touched.
 * getStatusString, getStatusColor and getStatusText look their resources up again on every call.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public enum eLectureStatus {

    /**
     * Each argument calls getString during class initialization. A failure there surfaces as an
     * initialization error the first time the enum is used.
     */
    all(SkinResourcesUtils.getString(AppResources.string.button_q_bu)),                   //全部
    not_start(SkinResourcesUtils.getString(AppResources.string.description_wks)),           //未开始
    done(SkinResourcesUtils.getString(AppResources.string.description_yjs)),               //已结束
    absent(SkinResourcesUtils.getString(AppResources.string.description_k_ke)),            //旷课
    leave(SkinResourcesUtils.getString(AppResources.string.description_q_jia)),                //请假
    doing(SkinResourcesUtils.getString(AppResources.string.description_skz)),               //上课中
    extra(SkinResourcesUtils.getString(AppResources.string.description_b_ke)),             // 补课
    extra_done(SkinResourcesUtils.getString(AppResources.string.description_bkywc)),        //补课已完成
    /**
     * extra_done, absent_extra_done and leave_extra_done all use description_bkywc, so they share
     * one label here and in getStatusString.
     */
    absent_extra_done(SkinResourcesUtils.getString(AppResources.string.description_bkywc)),   //补课已完成
    leave_extra_done(SkinResourcesUtils.getString(AppResources.string.description_bkywc));  //补课已完成

    /**
     * Set once per constant by the constructor and not reassigned anywhere in this enum.
     */
    private String statusString;

    eLectureStatus(String statusString) {
        this.statusString = statusString;
    }

    /**
     * Returns a resolved color from SkinResourcesUtils.getColor, unlike
     * eCourseStatus.getStatusColor, which returns a raw resource id.
     */
    public int getStatusColor() {
        switch (this) {
            case doing:
                return SkinResourcesUtils.getColor(AppResources.color.ls_new_color_theme);

            case done:
                return SkinResourcesUtils.getColor(AppResources.color.ls_new_color_red);

            case not_start:
                return SkinResourcesUtils.getColor(AppResources.color.ls_new_color_yellow);

            case all:
                return SkinResourcesUtils.getColor(AppResources.color.ls_new_color_green);

            case absent:
                return SkinResourcesUtils.getColor(AppResources.color.ls_new_color_red);

            case leave:
                return SkinResourcesUtils.getColor(AppResources.color.ls_new_color_red);

            case extra:
                return SkinResourcesUtils.getColor(AppResources.color.ls_new_color_yellow);

            case leave_extra_done:
            case absent_extra_done:
            case extra_done:
                // The three completed make-up states share red with done, absent and leave.
                return SkinResourcesUtils.getColor(AppResources.color.ls_new_color_red);

        }
        // Every one of the ten constants has a case, so this green fallback is reached only by a
        // constant added later without one.
        return SkinResourcesUtils.getColor(AppResources.color.ls_new_color_green);
    }

    /**
     * Applies the same resource mapping as the constructor arguments, but reads it again on each
     * call.
     */
    public String getStatusString() {
        switch (this) {
            case not_start:
                return SkinResourcesUtils.getString(AppResources.string.description_wks);

            case done:
                return SkinResourcesUtils.getString(AppResources.string.description_yjs);

            case all:
                return SkinResourcesUtils.getString(AppResources.string.button_q_bu);

            case absent:
                return SkinResourcesUtils.getString(AppResources.string.description_k_ke);

            case leave:
                return SkinResourcesUtils.getString(AppResources.string.description_q_jia);

            case doing:
                return SkinResourcesUtils.getString(AppResources.string.description_skz);

            case extra:
                return SkinResourcesUtils.getString(AppResources.string.description_b_ke);

            case extra_done:
                return SkinResourcesUtils.getString(AppResources.string.description_bkywc);

            case absent_extra_done:
                return SkinResourcesUtils.getString(AppResources.string.description_bkywc);

            case leave_extra_done:
                return SkinResourcesUtils.getString(AppResources.string.description_bkywc);
        }
        return "";
    }

    /**
     * Gives attendance wording instead of the status label. absent and leave keep their own words,
     * and the two extra_done kinds tied to absence and leave get distinct resources. Every other
     * constant, including done and extra_done, uses the default set above the switch.
     */
    public String getStatusText() {
        // Default id chosen before the switch. For example, not_start has no case, so it returns
        // the description_c_qin text.
        int textId = AppResources.string.description_c_qin;
        switch (this) {
            case absent:
                textId = AppResources.string.description_k_ke;
                break;

            case leave:
                textId = AppResources.string.description_q_jia;
                break;

            case absent_extra_done:
                textId = AppResources.string.description_kkyb;
                break;

            case leave_extra_done:
                textId = AppResources.string.description_qjyb;
                break;
        }
        return SkinResourcesUtils.getString(textId);
    }

}
