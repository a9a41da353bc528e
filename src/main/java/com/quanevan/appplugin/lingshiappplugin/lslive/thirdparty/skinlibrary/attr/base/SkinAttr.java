package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.base;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base.SkinSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;

/**
 * One skinnable attribute of a view: the attribute name and the resource it points at.
 */
public abstract class SkinAttr implements Cloneable {
    /** attribute name, e.g. background, textColor */
    public String attrName;
    /** resource id of the value, e.g. R.color.ls_color_theme */
    public int attrValueRefId;
    /** entry name of the value, e.g. ls_color_theme */
    public String attrValueRefName;
    /** type name of the value: color, drawable, mipmap, string … */
    public String attrValueTypeName;
    /** corner radius for shape backgrounds */
    public int cornerRadius;

    public abstract void apply(View view, SkinSetting setting);

    public boolean isColor() {
        return "color".equals(attrValueTypeName);
    }

    public boolean isDrawable() {
        return "drawable".equals(attrValueTypeName) || "mipmap".equals(attrValueTypeName);
    }

    /**
     * True when the setting resolves values through the live-class skin.
     */
    public boolean isLivingSkin(SkinSetting setting) {
        return setting != null && setting.mSkinUtilClazz == LiveSkinResourceUtils.class;
    }

    @Override
    public String toString() {
        return "SkinAttr [attrName=" + attrName + ", attrValueRefId=" + attrValueRefId + ", attrValueRefName="
                + attrValueRefName + ", attrValueTypeName=" + attrValueTypeName + "]";
    }
}
