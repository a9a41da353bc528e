// Stands for: Cicada player utils (com.cicada.player.utils.Logger): the player's log switch and level, written to logcat.
package com.cicada.player.utils;

import android.content.Context;

public class Logger {
    public enum LogLevel { AF_LOG_LEVEL_NONE, AF_LOG_LEVEL_ERROR, AF_LOG_LEVEL_WARNING, AF_LOG_LEVEL_INFO, AF_LOG_LEVEL_DEBUG }

    private static Logger instance;
    private boolean consoleLog = true;
    private LogLevel level = LogLevel.AF_LOG_LEVEL_INFO;

    public static synchronized Logger getInstance(Context context) {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public void enableConsoleLog(boolean enable) {
        consoleLog = enable;
    }

    public boolean isConsoleLogEnabled() {
        return consoleLog;
    }

    public void setLogLevel(LogLevel level) {
        this.level = level;
    }

    public LogLevel getLogLevel() {
        return level;
    }
}
