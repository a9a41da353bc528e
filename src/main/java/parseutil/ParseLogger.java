package parseutil;

import android.util.Log;

/**
 * The push code's log: writes an error line under the given tag, with the exception when there is one.
 */
public final class ParseLogger {
    private ParseLogger() {
    }

    public static void log(Throwable error, String tag, String message) {
        Log.e(tag, message, error);
    }
}
