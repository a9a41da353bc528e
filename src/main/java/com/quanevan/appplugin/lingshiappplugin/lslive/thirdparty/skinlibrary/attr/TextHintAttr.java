/*
 * Sets a TextView's hint from a string resource, read from the live-skin or regular skin resources
 * as isLivingSkin decides; it mirrors TextAttr but targets the hint.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr;

import android.view.View;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.base.SkinAttr;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base.SkinSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public class TextHintAttr extends SkinAttr {

    @Override
    public void apply(View view, SkinSetting pSkinSetting) {
        if (view instanceof TextView) {
            final TextView textView = (TextView) view;
            // Only a type name of exactly "string" is applied; other types and non-TextView views
            // leave the hint as it is.
            if ("string".equals(attrValueTypeName)) {
                if (isLivingSkin(pSkinSetting)) {
                    LiveSkinResourceUtils.setHint(textView, attrValueRefId);
                } else {
                    SkinResourcesUtils.setHint(textView, attrValueRefId);
                }
            }
        }
    }
}
