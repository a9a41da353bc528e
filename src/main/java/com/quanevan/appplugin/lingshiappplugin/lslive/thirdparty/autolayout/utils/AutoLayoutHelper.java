package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLayoutInfo;

/**
 * Scales the children of an auto layout from design pixels to the screen, and applies the 4:3
 * values of their layout params on 4:3 screens.
 */
public class AutoLayoutHelper {
    /**
     * Set by UIScale when the screen is closer to 4:3 than to 16:9.
     */
    public static boolean is4To3;

    private final ViewGroup mHost;

    public interface AutoLayoutParams {
        AutoLayoutInfo getAutoLayoutInfo();
    }

    public AutoLayoutHelper(ViewGroup host) {
        mHost = host;
    }

    public void adjustChildren() {
        for (int i = 0, n = mHost.getChildCount(); i < n; i++) {
            View child = mHost.getChildAt(i);
            AutoUtils.auto(child);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof AutoLayoutParams) {
                AutoLayoutInfo info = ((AutoLayoutParams) params).getAutoLayoutInfo();
                if (info != null) {
                    info.fillAttrs(child, is4To3);
                }
            }
        }
    }

    /**
     * Reads the 4:3 attributes (layout_width_4_3, layout_margin*_4_3, padding*_4_3, textSize_4_3)
     * of a child's XML.
     */
    public static AutoLayoutInfo getAutoLayoutInfo(Context context, AttributeSet attrs) {
        AutoLayoutInfo info = new AutoLayoutInfo();
        if (attrs == null) {
            return info;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.styleable.AutoLayout_Layout);
        info.width4To3 = a.getDimensionPixelSize(AppResources.styleable.AutoLayout_Layout_layout_width_4_3, -1);
        info.height4To3 = a.getDimensionPixelSize(AppResources.styleable.AutoLayout_Layout_layout_height_4_3, -1);
        int margin = a.getDimensionPixelSize(AppResources.styleable.AutoLayout_Layout_layout_margin_4_3, -1);
        info.marginLeft4To3 = a.getDimensionPixelSize(AppResources.styleable.AutoLayout_Layout_layout_marginLeft_4_3, margin);
        info.marginTop4To3 = a.getDimensionPixelSize(AppResources.styleable.AutoLayout_Layout_layout_marginTop_4_3, margin);
        info.marginRight4To3 = a.getDimensionPixelSize(AppResources.styleable.AutoLayout_Layout_layout_marginRight_4_3, margin);
        info.marginBottom4To3 = a.getDimensionPixelSize(AppResources.styleable.AutoLayout_Layout_layout_marginBottom_4_3, margin);
        int padding = a.getDimensionPixelSize(AppResources.styleable.AutoLayout_Layout_padding_4_3, -1);
        info.paddingLeft4To3 = a.getDimensionPixelSize(AppResources.styleable.AutoLayout_Layout_paddingLeft_4_3, padding);
        info.paddingTop4To3 = a.getDimensionPixelSize(AppResources.styleable.AutoLayout_Layout_paddingTop_4_3, padding);
        info.paddingRight4To3 = a.getDimensionPixelSize(AppResources.styleable.AutoLayout_Layout_paddingRight_4_3, padding);
        info.paddingBottom4To3 = a.getDimensionPixelSize(AppResources.styleable.AutoLayout_Layout_paddingBottom_4_3, padding);
        info.textSize4To3 = a.getDimensionPixelSize(AppResources.styleable.AutoLayout_Layout_textSize_4_3, -1);
        a.recycle();
        return info;
    }
}
