/*
 * Sets a TextView's text from a string resource, read from the live-skin or regular skin resources
 * as isLivingSkin decides.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr;

import android.view.View;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.base.SkinAttr;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base.SkinSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public class TextAttr extends SkinAttr {

    @Override
    public void apply(View view, SkinSetting pSkinSetting) {
        // Views that are not TextViews, and resources whose type name is not exactly "string", are
        // skipped silently, so a mistyped attribute leaves the current text unchanged.
        if (view instanceof TextView) {
            final TextView textView = (TextView) view;
            if ("string".equals(attrValueTypeName)) {
                if (isLivingSkin(pSkinSetting)) {
                    LiveSkinResourceUtils.setText(textView, attrValueRefId);
                } else {
                    SkinResourcesUtils.setText(textView, attrValueRefId);
                }
            }
        }

    }
}
