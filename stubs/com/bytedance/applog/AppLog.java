// Stands for: RangersAppLog (com.bytedance.applog.AppLog): the analytics SDK. Nothing is sent; after init,
// events and timed events are written to logcat.
package com.bytedance.applog;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AppLog {
    private static final String TAG = "AppLog";
    private static InitConfig config;
    private static String userUniqueId;
    private static final Map<String, Long> durationStarts = new HashMap<>();
    private static final Map<String, Long> durationTotals = new HashMap<>();

    public static synchronized void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }

    public static synchronized boolean hasStarted() {
        return config != null;
    }

    public static void setEncryptAndCompress(boolean enable) {
    }

    public static synchronized void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static synchronized String getUserUniqueID() {
        return userUniqueId;
    }

    public static void onEventV3(String event) {
        onEventV3(event, null);
    }

    public static synchronized void onEventV3(String event, JSONObject params) {
        if (config != null) {
            Log.d(TAG, event + (params == null ? "" : " " + params) + " user=" + userUniqueId);
        }
    }

    public static synchronized void startDurationEvent(String event) {
        durationTotals.put(event, 0L);
        durationStarts.put(event, SystemClock.elapsedRealtime());
    }

    public static synchronized void pauseDurationEvent(String event) {
        Long start = durationStarts.remove(event);
        if (start != null) {
            durationTotals.put(event, durationTotals.getOrDefault(event, 0L) + SystemClock.elapsedRealtime() - start);
        }
    }

    public static synchronized void resumeDurationEvent(String event) {
        if (durationTotals.containsKey(event) && !durationStarts.containsKey(event)) {
            durationStarts.put(event, SystemClock.elapsedRealtime());
        }
    }

    public static synchronized void stopDurationEvent(String event, JSONObject params) {
        pauseDurationEvent(event);
        Long total = durationTotals.remove(event);
        if (total != null) {
            onEventV3(event + " duration=" + total + "ms", params);
        }
    }
}
