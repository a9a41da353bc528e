package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.loader;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.SkinConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.SkinItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.base.AttrFactory;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.base.DynamicAttr;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.base.SkinAttr;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base.SkinSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinL;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Creates the views of inflated layouts and remembers, per view, the attributes that follow the
 * skin (background, src, textColor, text, hint, divider) when they point at resources. Views
 * added in code are registered through the dynamicAdd methods. applySkin re-applies everything.
 */
public class SkinInflaterFactory {
    private static final String TAG = "SkinInflaterFactory";

    private final Map<View, SkinItem> mSkinItemMap = new WeakHashMap<>();
    private final List<TextView> mFontViews = new ArrayList<>();
    private boolean mThemeChangeable;
    private SkinSetting mSkinSetting;
    private AppCompatActivity mAppCompatActivity;

    public SkinInflaterFactory(boolean themeChangeable, SkinSetting skinSetting) {
        mThemeChangeable = themeChangeable;
        mSkinSetting = skinSetting;
    }

    /**
     * With an AppCompatActivity its delegate builds the views (AppCompat widgets); with null the
     * framework classes are built by name.
     */
    public void setAppCompatActivity(AppCompatActivity activity) {
        mAppCompatActivity = activity;
    }

    public void setThemeChangeable(boolean themeChangeable) {
        mThemeChangeable = themeChangeable;
    }

    public void setSkinSetting(SkinSetting skinSetting) {
        mSkinSetting = skinSetting;
    }

    /**
     * Returns null for tags it cannot build, so the inflater builds them itself.
     */
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = null;
        if (mAppCompatActivity != null) {
            view = mAppCompatActivity.getDelegate().createView(parent, name, context, attrs);
        }
        if (view == null) {
            view = ViewProducer.createViewFromTag(context, name, attrs);
        }
        if (view == null) {
            return null;
        }
        if (mThemeChangeable) {
            parseSkinAttr(context, attrs, view);
        }
        if (view instanceof TextView && SkinConfig.isCanChangeFont()) {
            dynamicAddFontEnableView((TextView) view);
        }
        return view;
    }

    private void parseSkinAttr(Context context, AttributeSet attrs, View view) {
        Resources res = context.getResources();
        List<SkinAttr> viewAttrs = new ArrayList<>();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            String attrValue = attrs.getAttributeValue(i);
            if (!AttrFactory.isSupportedAttr(attrName) || attrValue == null || !attrValue.startsWith("@")) {
                continue;
            }
            try {
                int id = Integer.parseInt(attrValue.substring(1));
                if (id == 0) {
                    continue;
                }
                SkinAttr skinAttr = AttrFactory.get(attrName, id, res.getResourceEntryName(id), res.getResourceTypeName(id));
                if (skinAttr != null) {
                    viewAttrs.add(skinAttr);
                }
            } catch (NumberFormatException | Resources.NotFoundException e) {
                SkinL.e(TAG, "skip attr " + attrName + "=" + attrValue);
            }
        }
        if (!viewAttrs.isEmpty()) {
            SkinItem item = new SkinItem(mSkinSetting);
            item.view = view;
            item.attrs = viewAttrs;
            mSkinItemMap.put(view, item);
            // XML values stay as inflated until an external skin is in use.
            if (SkinManager.getInstance().isExternalSkin()) {
                item.apply();
            }
        }
    }

    /**
     * Applies the current skin to every registered view.
     */
    public void applySkin() {
        for (SkinItem item : new ArrayList<>(mSkinItemMap.values())) {
            if (item.view != null) {
                item.apply();
            }
        }
    }

    public void dynamicAddFontEnableView(TextView textView) {
        if (!mFontViews.contains(textView)) {
            mFontViews.add(textView);
            TextViewRepository.add(textView);
        }
    }

    public void dynamicAddSkinEnableView(Context context, View view, String attrName, int attrValueRefId) {
        addSkinItem(SkinItem.dynamicAddSkinEnableView(context, view, attrName, attrValueRefId));
    }

    public void dynamicAddSkinEnableView(Context context, View view, List<DynamicAttr> pDAttrs) {
        Resources res = context.getResources();
        List<SkinAttr> viewAttrs = new ArrayList<>();
        for (DynamicAttr dAttr : pDAttrs) {
            SkinAttr attr = AttrFactory.get(dAttr.attrName, dAttr.refResId,
                    res.getResourceEntryName(dAttr.refResId), res.getResourceTypeName(dAttr.refResId));
            if (attr != null) {
                viewAttrs.add(attr);
            }
        }
        SkinItem item = new SkinItem(mSkinSetting);
        item.view = view;
        item.attrs = viewAttrs;
        item.apply();
        addSkinItem(item);
    }

    /**
     * Registers a shape background: the colour resource fills a rounded rectangle with the given
     * radius.
     */
    public void dynamicAddSkinEnableViewForShape(Context context, View view, String attrName, int attrValueRefId, int radius) {
        Resources res = context.getResources();
        SkinAttr attr = AttrFactory.get(attrName, attrValueRefId,
                res.getResourceEntryName(attrValueRefId), res.getResourceTypeName(attrValueRefId));
        if (attr == null) {
            return;
        }
        attr.cornerRadius = radius;
        SkinItem item = new SkinItem(mSkinSetting);
        item.view = view;
        item.attrs.add(attr);
        item.apply();
        addSkinItem(item);
    }

    /**
     * A new attribute replaces a registered one of the same name on the same view.
     */
    private void addSkinItem(SkinItem item) {
        SkinItem old = mSkinItemMap.get(item.view);
        if (old == null) {
            mSkinItemMap.put(item.view, item);
            return;
        }
        for (SkinAttr attr : item.attrs) {
            Iterator<SkinAttr> it = old.attrs.iterator();
            while (it.hasNext()) {
                if (it.next().attrName.equals(attr.attrName)) {
                    it.remove();
                }
            }
            old.attrs.add(attr);
        }
    }

    public void removeSkinView(View view) {
        SkinItem item = mSkinItemMap.remove(view);
        if (item != null) {
            item.clean();
        }
        if (view instanceof TextView && mFontViews.remove(view)) {
            TextViewRepository.remove((TextView) view);
        }
    }

    /**
     * The views keep what they show now and no longer follow the skin.
     */
    public void setSkinUnChangeable(View... views) {
        for (View view : views) {
            if (view != null) {
                removeSkinView(view);
            }
        }
    }

    public void resetViewSkinAttrBgAndText(View... views) {
        reapply(views, AttrFactory.BACKGROUND_ATTR, AttrFactory.TEXT_ATTR);
    }

    public void resetViewSkinAttrBgOnly(View... views) {
        reapply(views, AttrFactory.BACKGROUND_ATTR);
    }

    public void resetViewSKinAttrSrcOnly(View... views) {
        reapply(views, AttrFactory.SRC_ATTR);
    }

    public void resetViewSkinAttrOnlyText(View... views) {
        reapply(views, AttrFactory.TEXT_ATTR);
    }

    /**
     * Applies again only the named registered attributes of the views.
     */
    private void reapply(View[] views, String... attrNames) {
        for (View view : views) {
            SkinItem item = view == null ? null : mSkinItemMap.get(view);
            if (item == null) {
                continue;
            }
            for (SkinAttr attr : item.attrs) {
                for (String name : attrNames) {
                    if (name.equals(attr.attrName)) {
                        attr.apply(view, mSkinSetting);
                    }
                }
            }
        }
    }

    /**
     * Drops every registration; called when the activity is destroyed.
     */
    public void clean() {
        for (SkinItem item : mSkinItemMap.values()) {
            item.clean();
        }
        mSkinItemMap.clear();
        for (TextView textView : mFontViews) {
            TextViewRepository.remove(textView);
        }
        mFontViews.clear();
    }
}
