/*
 * Pairs one view with the skin attributes that restyle it and applies them in list order, passing
 * along the item's SkinSetting. The static helpers build an item for a single attribute from a
 * resource id and apply it at once, so the view changes as soon as it is registered.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary;

import android.content.Context;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.base.AttrFactory;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.base.SkinAttr;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base.SkinSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinListUtils;

import java.util.ArrayList;
import java.util.List;

public class SkinItem {
    /**
     * Null for items built by the static helpers; canApplyInternal reports whether one is held.
     */
    private SkinSetting mSkinSetting;
    public View view;
    public List<SkinAttr> attrs = new ArrayList<>(); // 一个View的换肤属性可能有多个

    public static SkinItem dynamicAddSkinEnableView(Context context, View pView, String pAttrName, int pAttrRefId) {
        String attrName = pAttrName;  // 属性名。
        int attrRefId = pAttrRefId; // 资源ID
        // Entry and type names are looked up from the id; an id the resources cannot resolve makes
        // these calls throw Resources.NotFoundException.
        String attrRefEntryName = context.getResources().getResourceEntryName(attrRefId);
        String attrRefTypeName = context.getResources().getResourceTypeName(attrRefId);

        SkinAttr skinAttr = AttrFactory.get(attrName, attrRefId, attrRefEntryName, attrRefTypeName);
        // No SkinSetting is attached here, so each attribute receives null in apply.
        SkinItem item = new SkinItem(null);
        item.view = pView;
        List<SkinAttr> attrList = new ArrayList<>();
        attrList.add(skinAttr);
        item.attrs = attrList;
        item.apply();
        return item;
    }

    public static SkinItem addBackgroundSkinEnableView(Context context, View pView, int pAttrRefId) {
        return dynamicAddSkinEnableView(context, pView, "background", pAttrRefId);
    }

    public static SkinItem addImageSkinEnableView(Context context, View pView, int pAttrRefId) {
        return dynamicAddSkinEnableView(context, pView, "src", pAttrRefId);
    }

    public static SkinItem addTextSkinEnableView(Context context, View pView, int pAttrRefId) {
        return dynamicAddSkinEnableView(context, pView, "text", pAttrRefId);
    }

    public SkinItem(SkinSetting pSkinSetting) {
        mSkinSetting = pSkinSetting;
    }

    /**
     * 动态切换该View的属性
     */
    public void apply() {
        if (SkinListUtils.isEmpty(attrs)) {
            return;
        }
        for (SkinAttr attr : attrs) {
            attr.apply(view, mSkinSetting);
        }
    }

    /**
     * 是否持有皮肤设置
     */
    public boolean canApplyInternal() {
        return mSkinSetting != null;
    }

    /**
     * Empties the attribute list in place, so later apply calls have no attributes to run.
     */
    public void clean() {
        if (!SkinListUtils.isEmpty(attrs)) {
            attrs.clear();
        }
    }

    @Override
    public String toString() {
        // Reads the view's class, so view must be set before this is called.
        return "SkinItem [view=" + view.getClass().getSimpleName() + ", attrs=" + attrs + "]";
    }

}
