/*
 * Applies a themed background built from the attribute's resource and its cornerRadius, delegating
 * to the live-skin or regular skin utilities as isLivingSkin decides.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.base.SkinAttr;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base.SkinSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public class ShapeBackgroudAttr extends SkinAttr {

    @Override
    public void apply(View view, SkinSetting pSkinSetting) {
        // Unlike BackgroundAttr, no color or drawable check happens here; the id and radius go to
        // setBackgroundTheme as they are, for any view type.
        if (isLivingSkin(pSkinSetting)) {
            LiveSkinResourceUtils.setBackgroundTheme(view, attrValueRefId, cornerRadius);
        } else {
            SkinResourcesUtils.setBackgroundTheme(view, attrValueRefId, cornerRadius);
        }
    }

}
