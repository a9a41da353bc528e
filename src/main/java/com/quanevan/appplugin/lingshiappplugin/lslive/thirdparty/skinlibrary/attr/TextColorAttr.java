/*
 * Sets a TextView's text color from the attribute's resource, drawing on the live-skin or regular
 * skin resources as isLivingSkin decides.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr;

import android.view.View;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.base.SkinAttr;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base.SkinSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public class TextColorAttr extends SkinAttr {

    @Override
    public void apply(View view, SkinSetting pSkinSetting) {
        if (view instanceof TextView) {
            final TextView textView = (TextView) view;

            // A color resource gives a single color, and it is checked before drawable.
            if (isColor()) {
                if (isLivingSkin(pSkinSetting)) {
                    textView.setTextColor(LiveSkinResourceUtils.getColor(attrValueRefId));
                } else {
                    textView.setTextColor(SkinResourcesUtils.getColor(attrValueRefId));
                }
            } else if (isDrawable()) {
                if (isLivingSkin(pSkinSetting)) {
                    LiveSkinResourceUtils.setTextColorDrable(textView, attrValueRefId);
                } else {
                    SkinResourcesUtils.setTextColorDrable(textView, attrValueRefId);
                }
            }
        }
    }
}
