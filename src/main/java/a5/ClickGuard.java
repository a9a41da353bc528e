package a5;

import android.view.View;

/**
 * Drops a second tap that comes too soon after the first, so a double tap does not start a screen
 * twice.
 */
public class ClickGuard {

    /** Taps closer together than this count as one. */
    public static final long INTERVAL_MILLIS = 500;

    /** True when this view was tapped less than INTERVAL_MILLIS ago; records this tap otherwise. */
    public static boolean isFastClick(View view) {
        return isFastClick(view, INTERVAL_MILLIS);
    }

    /** True when this view was tapped less than intervalMillis ago; records this tap otherwise. */
    public static boolean isFastClick(View view, long intervalMillis) {
        long now = android.os.SystemClock.uptimeMillis();
        Object last = view.getTag(com.quanevan.tyty.common.R.id.mcc_last_click);
        if (last instanceof Long && now - (Long) last < intervalMillis) {
            return true;
        }
        view.setTag(com.quanevan.tyty.common.R.id.mcc_last_click, now);
        return false;
    }
}
