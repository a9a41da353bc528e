package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about this app and other installed apps, read from the PackageManager.
 */
public class AppUtils {

    private AppUtils() {
    }

    /**
     * The versionName of this app, or "" when it cannot be read.
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The versionCode of this app, or 0 when it cannot be read.
     */
    public static long getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null ? 0 : info.getLongVersionCode();
    }

    public static boolean isPkgInstalled(Context context, String packageName) {
        return packageName != null && !packageName.isEmpty() && getPackageInfo(context, packageName) != null;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
