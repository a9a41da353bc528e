package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.loader.SkinManager;

/**
 * Process-wide switches of the skin library.
 */
public class SkinConfig {
    private static boolean sCanChangeStatusColor = false;
    private static boolean sCanChangeFont = false;
    private static boolean sDebug = false;

    public static boolean isCanChangeStatusColor() {
        return sCanChangeStatusColor;
    }

    public static void setCanChangeStatusColor(boolean canChange) {
        sCanChangeStatusColor = canChange;
    }

    public static boolean isCanChangeFont() {
        return sCanChangeFont;
    }

    public static void setCanChangeFont(boolean canChange) {
        sCanChangeFont = canChange;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    /**
     * True while the skin manager is on the default skin (after restoreDefaultTheme or
     * setDefaultSkin(true)).
     */
    public static boolean isDefaultSkin(Context context) {
        return SkinManager.getInstance().isDefaultSKin();
    }
}
