package logging;

import android.util.Log;

/**
 * The app's log lines, written to logcat while LogSwitch is on. A format is applied only when
 * arguments follow it, so a lone message may contain %.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    private static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    public static void log(Object message) {
        if (LogSwitch.isEnabled()) Log.d(TAG, String.valueOf(message));
    }

    /**
     * The parts follow the tag's line in order.
     */
    public static void log(String tag, Object... parts) {
        if (!LogSwitch.isEnabled()) return;
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        Log.d(tag, sb.toString());
    }

    public static void d(String format, Object... args) {
        if (LogSwitch.isEnabled()) Log.d(TAG, format(format, args));
    }

    public static void debug(String format, Object... args) {
        if (LogSwitch.isEnabled()) Log.d(TAG, format(format, args));
    }

    public static void debugTag(String tag, Object message) {
        if (LogSwitch.isEnabled()) Log.d(tag, String.valueOf(message));
    }

    public static void logFormat(String format, Object... args) {
        if (LogSwitch.isEnabled()) Log.d(TAG, format(format, args));
    }

    public static void verbose(Object message) {
        if (LogSwitch.isEnabled()) Log.v(TAG, String.valueOf(message));
    }

    public static void i(String format, Object... args) {
        if (LogSwitch.isEnabled()) Log.i(TAG, format(format, args));
    }

    public static void info(Object message) {
        if (LogSwitch.isEnabled()) Log.i(TAG, String.valueOf(message));
    }

    public static void info(String format, Object... args) {
        if (LogSwitch.isEnabled()) Log.i(TAG, format(format, args));
    }

    public static void error(Object message) {
        if (LogSwitch.isEnabled()) Log.e(TAG, String.valueOf(message));
    }

    public static void error(String format, Object... args) {
        if (LogSwitch.isEnabled()) Log.e(TAG, format(format, args));
    }
}
