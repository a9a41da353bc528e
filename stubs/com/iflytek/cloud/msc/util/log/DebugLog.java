// Stands for: iFlytek MSC speech SDK (com.iflytek.cloud.msc.util.log.DebugLog): the SDK's log, written to logcat.
package com.iflytek.cloud.msc.util.log;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "MscSpeechLog";

    public static void LogD(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void LogE(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void LogE(Throwable e) {
        Log.e(TAG, "", e);
    }
}
