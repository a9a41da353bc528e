/*
 * Skin attribute that repaints a ListView's divider as a solid ColorDrawable. The color for
 * attrValueRefId comes from LiveSkinResourceUtils when isLivingSkin reports a living skin for the
 * given setting, and from SkinResourcesUtils otherwise.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.base;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base.SkinSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public class DividerAttr extends SkinAttr {
    @Override
    public void apply(View view, SkinSetting setting) {
        try {
            // Views that are not ListViews, or attributes other than DIVIDER_ATTR, are ignored.
            // Any exception while resolving or setting the color is swallowed, so the divider is
            // left as it was.
            if((attrName.equals(AttrFactory.DIVIDER_ATTR) && view instanceof ListView)) {
                ListView listView = (ListView) view;
                if (isLivingSkin(setting)) {
                    listView.setDivider(new ColorDrawable(LiveSkinResourceUtils.getColor(attrValueRefId)));
                } else {
                    listView.setDivider(new ColorDrawable(SkinResourcesUtils.getColor(attrValueRefId)));
                }
            }
        } catch (Exception ex) {
        }

    }
}
