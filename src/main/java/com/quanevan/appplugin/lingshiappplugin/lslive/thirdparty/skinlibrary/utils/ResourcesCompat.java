/*
 * Builds a Resources object from the given assets, metrics and configuration, printing any
 * exception and returning null instead of throwing, so callers must check the result for null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 创建Resources，失败时返回null
 */

public class ResourcesCompat {
    public static Resources getResources(AssetManager assets, DisplayMetrics metrics, Configuration configuration) {
        Resources resources = null;
        try {
            resources = new Resources(assets, metrics, configuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resources;
    }
}
