/*
 * Restyles an image-bearing view from the attribute's resource, choosing the live-skin or regular
 * skin resources through isLivingSkin in each branch.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr;

import android.view.View;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.base.SkinAttr;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.base.iThemeSrc;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base.SkinSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public class ImageViewSrcAttr extends SkinAttr {

    @Override
    public void apply(View view, SkinSetting pSkinSetting) {
        // ImageView is tested first, so a view that is both an ImageView and an iThemeSrc takes
        // this branch.
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            if (isDrawable()) {
                if (isLivingSkin(pSkinSetting)) {
                    LiveSkinResourceUtils.setImageResource(imageView, attrValueRefId);
                } else {
                    SkinResourcesUtils.setImageResource(imageView, attrValueRefId);
                }
            } else if (isColor()) {
                if (isLivingSkin(pSkinSetting)) {
                    imageView.setBackgroundColor(LiveSkinResourceUtils.getColor(attrValueRefId));
                } else {
                    imageView.setBackgroundColor(SkinResourcesUtils.getColor(attrValueRefId));
                }
            }
        } else if (view instanceof iThemeSrc) {
            iThemeSrc themeSrc = (iThemeSrc)view;

            if (isLivingSkin(pSkinSetting)) {
                themeSrc.setImageDrawable(LiveSkinResourceUtils.getDrawable(attrValueRefId));
            } else {
                themeSrc.setImageDrawable(SkinResourcesUtils.getDrawable(attrValueRefId));
            }
        }
    }


}
