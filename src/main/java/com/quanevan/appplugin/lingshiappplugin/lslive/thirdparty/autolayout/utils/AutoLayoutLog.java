/*
 * Sends error messages to the Android log under one fixed tag, only while debug is true.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils;

import android.util.Log;

public class AutoLayoutLog {
    private static final String TAG = "AUTO_LAYOUT";
    public static boolean debug;

    public static void logError(String msg) {
        if (debug) Log.e(TAG, msg);
    }

}
