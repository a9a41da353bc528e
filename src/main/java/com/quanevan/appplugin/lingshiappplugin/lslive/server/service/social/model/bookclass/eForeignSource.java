package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.bookclass;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public enum eForeignSource {
    expand,        // 拓展
    quanevan,
    platform;// 平台

    /**
     * Label for a source; quanevan and platform use the zp string resources, unlike getTypeNameV2.
     */
    public String getTypeName() {
        switch (this) {
            case expand:
                return SkinResourcesUtils.getString(AppResources.string.description_bc_wjgl_expand);
            case quanevan:
                return SkinResourcesUtils.getString(AppResources.string.description_bc_wjgl_quanevan_zp);
            case platform:
                return SkinResourcesUtils.getString(AppResources.string.description_bc_wjgl_pingtai_zp);
            // Needed for the method to compile; no current constant reaches this branch.
            default:
                return "";
        }
    }

    /**
     * Same label as getTypeName for expand, but quanevan and platform read different string
     * resources.
     */
    public String getTypeNameV2() {
        switch (this) {
            case expand:
                return SkinResourcesUtils.getString(AppResources.string.description_bc_wjgl_expand);
            case quanevan:
                return SkinResourcesUtils.getString(AppResources.string.description_bc_wjgl_quanevan_only);
            case platform:
                return SkinResourcesUtils.getString(AppResources.string.description_pt);
            default:
                return "";
        }
    }
}
