// Stands for: mobile-ffmpeg (com.arthenica.mobileffmpeg.Config): the log callback and the last run's output.
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;

    private static LogCallback logCallback;
    private static String lastCommandOutput = "";

    public static synchronized void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static synchronized String getLastCommandOutput() {
        return lastCommandOutput;
    }

    static void finished(long executionId, Level level, String output) {
        LogCallback callback;
        synchronized (Config.class) {
            lastCommandOutput = output;
            callback = logCallback;
        }
        if (callback != null) {
            callback.apply(new LogMessage(executionId, level, output));
        }
    }
}
