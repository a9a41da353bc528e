package com.quanevan.tyty.common.app;

import android.os.SystemClock;

/**
 * The app-wide tap state that a home button clears before its listener runs: when the last tap
 * was taken. The tree names only reset(); a button calls it when its own listener takes the tap.
 */
public class ClickState {

    private long lastTapAt;

    /** Takes the tap now: the time of this tap is the last one. */
    public void reset() {
        lastTapAt = SystemClock.uptimeMillis();
    }
}
