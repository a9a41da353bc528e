/*
 * Answers screen questions for the layout code: physical diagonal size, whether the device counts
 * as a tablet, screen pixel size and dp conversion. Several setters choose between a normal and a
 * 4:3 variant by reading AutoLayoutHelper.is4To3 at call time, so that flag must be set before
 * they run. Tablet detection checks a manual override first, then the measured diagonal, then a
 * system property and the screen size class.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

public class ScreenUtils {

    /**
     * Manual override set through setIsPad; when true, isPad returns true without measuring, and
     * when false, measurement decides.
     */
    private static boolean isPad = false;

    /**
     * 获取设备屏幕的英寸，无法可靠计算时返回 -1，此时由 isTabletFromRo 等方式兜底判断
     */
    public static double getDeviceInches(Context ctx) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        //原始分辨率
        Display display = windowManager.getDefaultDisplay();
        display.getRealSize(point);
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        //像素点
        int width = point.x;
        //像素点
        int height = point.y;

        // xdpi、ydpi 与 densityDpi 相差过大时认为数据不可信
        if (Math.abs(metrics.densityDpi - metrics.xdpi) >= 160.0F || Math.abs(metrics.densityDpi - metrics.ydpi) >= 160.0F) {
            // For example densityDpi 480 with xdpi 300 differs by 180, which meets the 160 limit,
            // so -1 is returned.
            return -1;
        }

        // Diagonal in inches from real pixel size and physical dpi, e.g. 1080 x 2340 at 400 dpi
        // gives sqrt(2.7² + 5.85²) ≈ 6.44.
        return Math.sqrt(Math.pow(width / metrics.xdpi, 2) + Math.pow(height / metrics.ydpi, 2));
    }

    /**
     * return 是否是手机（竖屏就是手机）
     */
    public static boolean getPortraitDevices(Context ctx) {
        // A phone here is any device that isPad rejects.
        return !isPad(ctx);
    }

    /**
     * 大屏  Xlarge screens are at least 960dp x 720dp
     */
    public static boolean isBigScreen(Context context) {
        // Compares the size bits of screenLayout, so only the XLARGE class or above counts as big.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * 使用字符串匹配
     * Ro.build.characteristics代表的是制造商在编译时添加产品特征信息
     * 主要用来区分版本，现在用在平板、电视等拥有大屏特征的设备
     */
    public static boolean isTabletFromRo() {
        String buildCharacteristics = SysProp.get("ro.build.characteristics", "default");
        // True only when the property reads "tablet" in any case; a null value gives false.
        return buildCharacteristics != null && buildCharacteristics.equalsIgnoreCase("tablet");
    }

    /**
     * 是否是平板
     */
    public static boolean isPad(Context context) {
        if (ScreenUtils.isPad) {
            return true;
        }
        // The result is not stored, so every call without the override measures the display again.
        double deviceInches = ScreenUtils.getDeviceInches(context);
        // Over 7 inches is a tablet, e.g. 10.1; a valid size of 7 or less, e.g. 6.44, is a phone;
        // only -1 or 0 reaches the fallback below.
        if (deviceInches > 7) {
            return true;
        } else if (deviceInches > 0) {
            return false;
        }

        return isTabletFromRo() || isBigScreen(context);
    }

    public static void setIsPad(boolean isPad) {
        ScreenUtils.isPad = isPad;
    }

    /**
     * @param key           tag 的 key
     * @param visibleDp     正常要显示的dp尺寸
     * @param visibleDp4To3 4:3 要显示的dp尺寸
     */
    public static void setRedDotSize(TextView textView, int key, int visibleDp, int visibleDp4To3) {
        // Stores the dp number itself, not pixels, as a tag under the caller's key.
        if (AutoLayoutHelper.is4To3) {
            textView.setTag(key, visibleDp4To3);
        } else {
            textView.setTag(key, visibleDp);
        }
    }

    /**
     * @param textSizeUnit 设计单位
     * @param textSize     大小
     */
    public static void setTextSize(TextView view, int textSizeUnit, int textSize) {
        // The cast requires the params to be AutoConstraintLayout.LayoutParams and throws
        // ClassCastException otherwise; setting the params back requests a new layout.
        AutoConstraintLayout.LayoutParams layoutParams = (AutoConstraintLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setTextSize(textSizeUnit, textSize);
        view.setLayoutParams(layoutParams);
    }


    /**
     * @param view 修改view所在linearLayout的权重
     */
    public static void setViewWeight(ViewGroup view, float weight, float weight4To3) {
        // Same pattern for AutoLinearLayout params; the weight chosen by is4To3 takes effect when
        // the params are set back.
        AutoLinearLayout.LayoutParams layoutParams = (AutoLinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.weight = AutoLayoutHelper.is4To3 ? weight4To3 : weight;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置控件背景
     *
     * @param background     16:9的background
     * @param background4To3 4:3的background
     */
    public static void setBackground(View view, Drawable background, Drawable background4To3) {
        if (AutoLayoutHelper.is4To3) {
            view.setBackground(background4To3);
        } else {
            view.setBackground(background);
        }
    }

    /**
     * 设置imageview资源
     */
    public static void setImageSrc(ImageView imageView, Drawable src, Drawable src4To3) {
        if (AutoLayoutHelper.is4To3) {
            imageView.setImageDrawable(src4To3);
        } else {
            imageView.setImageDrawable(src);
        }
    }


    @Deprecated
    public static int[] getDesignSize(Context context) {
        // Fixed values, independent of the context passed in.
        return new int[]{1334, 750};
    }

    public static int[] getScreenSize(Context context, boolean isInclude) {
        int[] size = new int[2];

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;

        if (!isInclude) {
            size[0] = widthPixels;
            size[1] = heightPixels;
            return size;
        }

        try {
            Point realSize = new Point();
            // Calls getRealSize by reflection; if it succeeds, the real width and height replace
            // the metrics values.
            Display.class.getMethod("getRealSize",
                    new Class[]{Point.class}).invoke(display, new Object[]{realSize});

            widthPixels = realSize.x;
            heightPixels = realSize.y;

        } catch (Exception e) {
            // 获取失败时沿用 DisplayMetrics 的尺寸
        }

        size[0] = widthPixels;
        size[1] = heightPixels;

        return size;
    }

    public static int dpToPx(Context context, float dp, float dp4To3) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (AutoLayoutHelper.is4To3) {
            // Adding 0.5 before the int cast rounds positive results, e.g. 10 dp at density 2.75
            // gives 27.5 + 0.5 = 28 px.
            return (int) (dp4To3 * dm.density + 0.5F);
        } else {
            return (int) (dp * dm.density + 0.5F);
        }
    }
}
