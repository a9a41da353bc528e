/*
 * Decides whether the device counts as a portrait device (true) or a tablet (false).
 * getPortraitDevices combines three checks: the physical diagonal from isPadScreenInches, the
 * system property read by isPad, and the configuration size class read by isTablet. Each check
 * logs locally through LSLogUtils.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.SysProp;

public class ScreenUtils {

    public static boolean getPortraitDevices(Activity activity) {
        boolean portraitDevices = true;

        // 先按物理尺寸判断，无法判断或为手机时再按系统属性和屏幕尺寸类别判断
        int isPad1 = isPadScreenInches(activity);
        LSLogUtils.d("ScreenUtils", "isPadScreenInches：" + isPad1);
        if (isPad1 > 0) {
            // isPad1 can only be 1 here, so the result is always false.
            portraitDevices = !(isPad1 == 1);
        } else {
            // Either remaining check alone is enough to report a tablet.
            int isPad = 0;
            if (isPad()) {
                isPad++;
            }
            if (isTablet(activity)) {
                isPad++;
            }
            portraitDevices =  !(isPad > 0);
        }

        return portraitDevices;
    }

    /**
     * 通过系统属性 ro.build.characteristics 判断是否是平板
     *
     * @return boolean
     */
    public static boolean isPad() {
        String mDeviceType = SysProp.get("ro.build.characteristics", "default");
        // Any letter case of "tablet" counts, while the "default" fallback passed to SysProp.get
        // never matches.
        boolean isPad = mDeviceType != null && mDeviceType.equalsIgnoreCase("tablet");
        LSLogUtils.d("ScreenUtils", "isPad:" + isPad + "  mDeviceType: " + mDeviceType);
        return isPad;
    }

    /**
     * 根据屏幕的物理大小判断是否是平板设备.
     *
     * @param activity 当前界面
     * @return [ -1 表示异常值，无法判断；0  表示手机；1  表示平板]
     */
    public static int isPadScreenInches(Activity activity) {
        Point point = new Point();
        // getRealSize gives the full display size in pixels, including system bars.
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);

        DisplayMetrics dm1 = activity.getResources().getDisplayMetrics();

        // densityDpi 与 xdpi/ydpi 相差过大时，读到的 dpi 不可信
        if ((Math.abs(dm1.densityDpi - dm1.xdpi) >= 160)
                || (Math.abs(dm1.densityDpi - dm1.ydpi) >= 160)) {

            LSLogUtils.d("ScreenUtils", "densityDpi：" + dm1.densityDpi);
            LSLogUtils.d("ScreenUtils", "DisplayMetrics1：" + dm1.toString());

            //无法判断，异常值
            return -1;
        }

        LSLogUtils.d("ScreenUtils", "point.x：" + point.x + " dm1.xdpi " + dm1.xdpi);
        LSLogUtils.d("ScreenUtils", "point.y：" + point.y + " dm1.ydpi " + dm1.ydpi);
        // Pixels over dots per inch give inches per side, and int divided by float does not
        // truncate: 1600x2560 at 320 dpi gives 5 and 8, a 9.43-inch diagonal.
        double x = Math.pow(point.x / dm1.xdpi, 2);
        double y = Math.pow(point.y / dm1.ydpi, 2);
        double screenInchesUtils = Math.sqrt(x + y);// 屏幕尺寸
        LSLogUtils.d("ScreenUtils", "获取设备物理尺寸1：" + screenInchesUtils);

        // Only strictly above 7.0 inches counts as a tablet; 1080x2340 at 400 dpi gives about 6.44
        // and returns 0.
        if (screenInchesUtils > 7.0) {//平板设备
            return 1;
        } else {//手机设备
            return 0;
        }
    }


    public static boolean isTablet(Context context) {
        boolean tablet;

        // 根据屏幕尺寸类别判断是否是平板
        int screenLayout = (context.getResources().getConfiguration()).screenLayout;
        // The mask keeps only the size class, and both large and xlarge pass the >= test.
        tablet = (screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;

        LSLogUtils.d("ScreenUtils", "isTablet:" + tablet + "  screenLayout :" + screenLayout);

        return tablet;
    }
}
