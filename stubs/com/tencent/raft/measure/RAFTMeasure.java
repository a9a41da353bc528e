// Stand-in for the RAFT measurement SDK (crash monitor and metric reports to Tencent's servers): writes each
// report to the log instead of sending it.
package com.tencent.raft.measure;

import android.content.Context;
import android.util.Log;

import com.tencent.raft.measure.config.RAFTComConfig;

public final class RAFTMeasure {
    private static final String TAG = "RAFTMeasure";

    private RAFTMeasure() {
    }

    public static void enableCrashMonitor(Context context, RAFTComConfig config) {
        Log.i(TAG, "crash monitor on for " + config.getName() + " " + config.getVersion());
    }

    public static void reportSuccess(Context context, RAFTComConfig config, String key, boolean success) {
        Log.i(TAG, config.getName() + " " + key + " success=" + success);
    }

    public static void reportAvg(Context context, RAFTComConfig config, String key, long value) {
        Log.i(TAG, config.getName() + " " + key + " value=" + value);
    }
}
