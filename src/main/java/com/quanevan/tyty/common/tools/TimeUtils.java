package com.quanevan.tyty.common.tools;

import java.util.Locale;

/**
 * Time values in the form the UPnP AVTransport actions take.
 */
public class TimeUtils {

    /**
     * Seconds as "HH:MM:SS": 3725 gives "01:02:05", 90 gives "00:01:30".
     */
    public static String formatSeconds(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
