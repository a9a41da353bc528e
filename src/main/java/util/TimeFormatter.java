package util;

import java.util.Locale;

/**
 * Play times as a player shows them: "mm:ss", or "hh:mm:ss" from an hour on.
 */
public class TimeFormatter {

    /**
     * From milliseconds, rounded to whole seconds: 65,400 gives "01:05", 3,725,000 gives
     * "01:02:05".
     */
    public static String format(long millis) {
        return formatTime(Math.round(millis / 1000.0));
    }

    /**
     * From seconds: 65 gives "01:05", 3725 gives "01:02:05". A negative time shows as "00:00".
     */
    public static String formatTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
