package com.quanevan.appplugin.lingshiappplugin.cast_screen;

import java.util.Locale;

/**
 * Time values in the form the AVTransport actions take.
 */
public class TVTimeUtils {

    /**
     * Seconds as H:MM:SS with two-digit hours: 3725 gives "01:02:05", 90 gives "00:01:30".
     */
    public static String secToTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
    }
}
