/*
 * Three release states, each mapped to a color and a display name.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public enum  eReleaseStatusEnum {
    release,
    no_release,
    update_no_release;


    /**
     * Only release counts; update_no_release is treated as not released.
     */
    public boolean isRelease() {
        return this == release;
    }

    /**
     * 已发布显示通过色，未发布或修改后未发布显示黑色
     */
    public int getTypeColor() {
        // Resolves through SkinResourcesUtils.getColor, so an actual color value is returned, not
        // a resource id.
        switch (this) {
            case no_release:
                return SkinResourcesUtils.getColor(AppResources.color.ls_color_black);

            case update_no_release:
                return SkinResourcesUtils.getColor(AppResources.color.ls_color_black);

            case release:
                return SkinResourcesUtils.getColor(AppResources.color.ls_color_passed_txt);

        }
        // Same black as the two unreleased cases. It is reached only by a constant added later
        // without a case.
        return SkinResourcesUtils.getColor(AppResources.color.ls_color_black);
    }

    /**
     * Each of the three states has its own bc_description resource, so the two unreleased states
     * have different labels although they share a color.
     */
    public String getTypeName() {
        switch (this) {
            case no_release:
                return SkinResourcesUtils.getString(AppResources.string.bc_description_no_sync);

            case update_no_release:
                return SkinResourcesUtils.getString(AppResources.string.bc_description_modify_no_sync);

            case release:
                return SkinResourcesUtils.getString(AppResources.string.bc_description_has_sync);
        }
        return "";
    }
}
