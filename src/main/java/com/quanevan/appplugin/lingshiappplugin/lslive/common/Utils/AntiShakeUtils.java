package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Guards against repeated taps: a tap on the same view within the interval of its last valid tap
 * is invalid.
 */
public class AntiShakeUtils {
    private static final long DEFAULT_INTERVAL = 1000;
    private static final Map<View, Long> sLastClickTimes = new WeakHashMap<>();

    public static boolean isInvalidClick(View target) {
        return isInvalidClick(target, DEFAULT_INTERVAL);
    }

    /**
     * True when the view's last valid tap was less than interval milliseconds ago; otherwise this
     * tap is recorded as the last valid one.
     */
    public static synchronized boolean isInvalidClick(View target, long interval) {
        long now = SystemClock.elapsedRealtime();
        Long last = sLastClickTimes.get(target);
        if (last != null && now - last < interval) {
            return true;
        }
        sLastClickTimes.put(target, now);
        return false;
    }
}
