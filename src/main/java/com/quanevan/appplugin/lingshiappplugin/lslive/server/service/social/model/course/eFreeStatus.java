/*
 * Three availability filters, each mapped to a display name.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public enum eFreeStatus {
    free,
    inUse,
    all;


    /**
     * free and inUse each read their own string resource.
     */
    public String getStrName() {
        switch (this) {
            case free:
                return SkinResourcesUtils.getString(AppResources.string.description_leisure);

            case inUse:
                return SkinResourcesUtils.getString(AppResources.string.description_hold);

            // Catches all, and any constant added later. These share button_q_bu, the same label
            // used for the all constants of eLectureStatus and eLectureType.
            default:
                return SkinResourcesUtils.getString(AppResources.string.button_q_bu);
        }
    }
}
