package com.quanevan.tyty.common.app;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The server's time. Every HTTP response carries the server's Date; the clock keeps the offset
 * between that and the device clock, so times shown and sent follow the server even when the
 * device clock is wrong.
 */
public class ServerClock {

    private volatile long offsetMillis;

    /**
     * A date of 0 (no Date header) leaves the offset unchanged.
     */
    public void setServerDate(long serverDateMillis) {
        if (serverDateMillis > 0) {
            offsetMillis = serverDateMillis - System.currentTimeMillis();
        }
    }

    public long getOffsetMillis() {
        return offsetMillis;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis() + offsetMillis;
    }

    public long now() {
        return currentTimeMillis();
    }

    public long currentMillis() {
        return currentTimeMillis();
    }

    public long getMillis() {
        return currentTimeMillis();
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis();
    }

    public long getTime() {
        return currentTimeMillis();
    }

    public Date getCurrentTime() {
        return new Date(currentTimeMillis());
    }

    public Date currentTime() {
        return getCurrentTime();
    }

    /** The server time as "yyyy-MM-dd HH:mm:ss". */
    public String currentTimeMillisText() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(getCurrentTime());
    }
}
