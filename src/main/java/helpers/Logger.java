package helpers;

import android.util.Log;

/**
 * Writes a debug line to the log.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
