// Stand-in for AutoLayout's AutoLayoutHelper: scales the children of an auto layout from design size to screen size.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoLayoutInfo;

/**
 * The design size comes from the application's meta-data (design_width, design_height, and for
 * 4:3 screens design_width_4_3, design_height_4_3, design_ratio_4_3 = width/height x 1000 below
 * which a screen counts as 4:3). The screen is measured with its long side as width. Without
 * meta-data every scale is 1, so sizes stay as the layout gives them.
 */
public class AutoLayoutHelper {

    /** True when the screen is narrower than design_ratio_4_3: then the 4:3 design values apply. */
    public static boolean is4To3;

    private static boolean sInitialized;
    private static int sScreenWidth;
    private static int sScreenHeight;
    private static int sDesignWidth;
    private static int sDesignHeight;
    private static int sDesignWidth43;
    private static int sDesignHeight43;

    private final ViewGroup mHost;

    public AutoLayoutHelper(ViewGroup host) {
        mHost = host;
        init(host.getContext());
    }

    public interface AutoLayoutParams {
        AutoLayoutInfo getAutoLayoutInfo();
    }

    /** Applies each child's AutoLayoutInfo; runs before the host measures. */
    public void adjustChildren() {
        for (int i = 0, n = mHost.getChildCount(); i < n; i++) {
            View child = mHost.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof AutoLayoutParams) {
                AutoLayoutInfo info = ((AutoLayoutParams) params).getAutoLayoutInfo();
                if (info != null) {
                    info.fillAttrs(child);
                }
            }
        }
    }

    /** Reads a child's 4:3 sizes (layout_width_4_3 and the rest) from its XML attributes. */
    public static AutoLayoutInfo getAutoLayoutInfo(Context context, AttributeSet attrs) {
        init(context);
        return AutoLayoutInfo.read(context, attrs);
    }

    private static synchronized void init(Context context) {
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        sScreenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        sScreenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            if (data != null) {
                sDesignWidth = data.getInt("design_width");
                sDesignHeight = data.getInt("design_height");
                sDesignWidth43 = data.getInt("design_width_4_3");
                sDesignHeight43 = data.getInt("design_height_4_3");
                int ratio43 = data.getInt("design_ratio_4_3");
                is4To3 = sScreenHeight > 0 && (long) sScreenWidth * 1000 < (long) ratio43 * sScreenHeight;
            }
        } catch (PackageManager.NameNotFoundException e) {
            sDesignWidth = 0;
        }
    }

    private static int scale(int value, int screen, int design) {
        if (design <= 0 || screen <= 0) {
            return value;
        }
        return Math.round((float) value * screen / design);
    }

    public static int scaleX(int value, int value43) {
        if (is4To3 && value43 >= 0) {
            return scale(value43, sScreenWidth, sDesignWidth43);
        }
        return scale(value, sScreenWidth, sDesignWidth);
    }

    public static int scaleY(int value, int value43) {
        if (is4To3 && value43 >= 0) {
            return scale(value43, sScreenHeight, sDesignHeight43);
        }
        return scale(value, sScreenHeight, sDesignHeight);
    }

    /** Sizes keep their aspect: both axes use the smaller of the two screen/design ratios. */
    public static int scaleSize(int value, int value43) {
        boolean use43 = is4To3 && value43 >= 0;
        int designWidth = use43 ? sDesignWidth43 : sDesignWidth;
        int designHeight = use43 ? sDesignHeight43 : sDesignHeight;
        int v = use43 ? value43 : value;
        if (designWidth <= 0 || designHeight <= 0) {
            return v;
        }
        if ((long) sScreenWidth * designHeight > (long) sScreenHeight * designWidth) {
            return scale(v, sScreenHeight, designHeight);
        }
        return scale(v, sScreenWidth, designWidth);
    }
}
