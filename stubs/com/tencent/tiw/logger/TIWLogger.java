// Stand-in for the TIW logger (which files entries and reports them to Tencent's log service): times each action
// from logStart to logEnded and writes the entry to the console log when that is on; nothing is reported.
package com.tencent.tiw.logger;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TIWLogger {
    private final Map<String, Long> startTimes = new ConcurrentHashMap<>();
    private volatile boolean console = true;
    private volatile TIWLoggerConfig config;

    public TIWLogger(Context context) {
    }

    public void enableConsole(boolean enable) {
        console = enable;
    }

    public void enableReport(boolean enable) {
    }

    public void setConfig(TIWLoggerConfig config) {
        this.config = config;
    }

    public void logStart(String action) {
        startTimes.put(action, SystemClock.elapsedRealtime());
    }

    public void logEnded(String action, TIWLogParam param) {
        Long start = startTimes.remove(action);
        long cost = start == null ? 0 : SystemClock.elapsedRealtime() - start;
        if (!console) {
            return;
        }
        String business = config == null ? "" : config.business;
        Log.println(param.level >= 4 ? Log.ERROR : Log.INFO, "TIWLogger",
                business + " " + param.module + "." + param.actionName + " cost=" + cost + "ms param=" + param.actionParam
                        + " ext=" + param.actionExt + " code=" + param.errorCode + " desc=" + param.errorDesc);
    }
}
