/*
 * Order sources whose toString yields a localized label instead of the constant name.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.order.model;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

/**
 * 订单来源
 */
public enum eOrderSourceType {

    app,//APP下单
    oss,//OSS下单
    applet,//小程序下单
    other;//其他

    public static boolean isFilter(eOrderSourceType orderSourceType) {
        return false;

    }

    @Override
    public String toString() {
        switch (this) {
            case oss:
                return SkinResourcesUtils.getString(AppResources.string.description_jgcj);
            case applet:
                return SkinResourcesUtils.getString(AppResources.string.description_xcx);
            case other:
                return SkinResourcesUtils.getString(AppResources.string.description_jgcj);
            default:
                return SkinResourcesUtils.getString(AppResources.string.description_jgcj);
        }
    }

}
