/*
 * Sets a view's background from the attribute's resource, taking it from the live-skin resources
 * when isLivingSkin accepts the setting and from the regular skin resources otherwise.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.base.SkinAttr;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base.SkinSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public class BackgroundAttr extends SkinAttr {

    @Override
    public void apply(View view, SkinSetting pSkinSetting) {
        // Color is checked before drawable; a resource that is neither leaves the background
        // unchanged.
        if (isColor()) {
            if (isLivingSkin(pSkinSetting)) {
                // A color resource becomes a plain background color rather than a drawable.
                view.setBackgroundColor(LiveSkinResourceUtils.getColor(attrValueRefId));
            } else {
                view.setBackgroundColor(SkinResourcesUtils.getColor(attrValueRefId));
            }
        } else if (isDrawable()) {
            if (isLivingSkin(pSkinSetting)) {
                LiveSkinResourceUtils.setBackground(view, attrValueRefId);
            } else {
                SkinResourcesUtils.setBackground(view, attrValueRefId);
            }
        }
    }
}
