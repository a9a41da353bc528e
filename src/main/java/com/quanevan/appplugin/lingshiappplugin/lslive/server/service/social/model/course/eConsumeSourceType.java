/*
 * Enumerates seven consumption source kinds. Each kind gets a display label, read through
 * SkinResourcesUtils.getString from an AppResources string id.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public enum eConsumeSourceType {
    rollCall,           // 点名
    modifyRollCall,     // 修改点名
    supplementDeduction,// 清班补扣
    dayConsume,         // 定期吊课时
    clearClassPeriod,   // 清班期
    courseCompletion,   // 结课
    revokedCourseCompletion; // 撤销结课


    /**
     * Each constant maps to its own string resource. The lookup runs on every call and is not
     * stored in the constant.
     */
    public String getTypeName() {
        switch (this) {
            case rollCall:
                return SkinResourcesUtils.getString(AppResources.string.button_d_ming);
            case modifyRollCall:
                return SkinResourcesUtils.getString(AppResources.string.title_lesson_consume_modify_rollcall);
            case supplementDeduction:
                return SkinResourcesUtils.getString(AppResources.string.button_course_kscsbk);
            case dayConsume:
                return SkinResourcesUtils.getString(AppResources.string.description_financial_anzdxh);
            case clearClassPeriod:
                return SkinResourcesUtils.getString(AppResources.string.button_hourclean);
            case courseCompletion:
                return SkinResourcesUtils.getString(AppResources.string.button_course_jk);
            case revokedCourseCompletion:
                return SkinResourcesUtils.getString(AppResources.string.button_course_cxjk);
        }
        // Reached only by a constant added later without a case here, because the seven cases
        // cover every current value. Callers then get an empty string, never null.
        return "";
    }
}
