/*
 * Writes to the Android Log at error, info or warning level only when SkinConfig reported debug
 * mode as this class initialized; the flag is fixed from then on, so later changes are not seen.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils;

import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.SkinConfig;

public class SkinL {
    private static final boolean DEBUG = SkinConfig.isDebug();
    public static void e(String tag, String content) {
        if (DEBUG) {
            Log.e(tag, content);
        }
    }
    public static void i(String tag, String content) {
        if (DEBUG) {
            Log.i(tag, content);
        }
    }
    public static void w(String tag, String content) {
        if (DEBUG) {
            Log.w(tag, content);
        }
    }
}
