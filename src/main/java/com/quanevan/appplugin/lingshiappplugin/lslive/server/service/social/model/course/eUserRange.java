/*
 * Two user ranges, all and part, each mapped to a display name.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public enum eUserRange {
    all, // 全体
    part; // 部分

    /**
     * all and part each read their own resource, not the shared button_q_bu.
     */
    public String getStrName(){
        switch (this) {
            case all:
                return SkinResourcesUtils.getString(AppResources.string.button_all_kc);

            case part:
                return SkinResourcesUtils.getString(AppResources.string.button_part_course);

            // Unreachable for the two current constants; only a constant added later would get
            // button_q_bu.
            default:
                return SkinResourcesUtils.getString(AppResources.string.button_q_bu);
        }
    }
}
