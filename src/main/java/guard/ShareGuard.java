package guard;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Drops an action that is repeated too soon: the same key again less than INTERVAL_MILLIS after
 * its last use (a double tap on one item of a sheet or a list).
 */
public class ShareGuard {

    /** Uses of one key closer together than this count as one. */
    public static final long INTERVAL_MILLIS = 500;

    private static final Map<String, Long> lastUse = new HashMap<>();

    /** True when the key was used less than INTERVAL_MILLIS ago; records this use otherwise. */
    public static synchronized boolean isRepeated(String key) {
        long now = SystemClock.uptimeMillis();
        Long last = lastUse.get(key);
        if (last != null && now - last < INTERVAL_MILLIS) {
            return true;
        }
        lastUse.put(key, now);
        return false;
    }

    public static boolean isBlocked(String key) {
        return isRepeated(key);
    }

    public static boolean shouldSkip(String key) {
        return isRepeated(key);
    }
}
