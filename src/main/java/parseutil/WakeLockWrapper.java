package parseutil;

import android.os.PowerManager;

/**
 * A wake lock held while a push intent is handled. The lock may be null when it could not be taken.
 */
public final class WakeLockWrapper {
    /** Cleared once taking a wake lock failed for want of the permission; no lock is tried after that. */
    public static volatile boolean enabled = true;

    public final PowerManager.WakeLock wakeLock;

    public WakeLockWrapper(PowerManager.WakeLock wakeLock) {
        this.wakeLock = wakeLock;
    }
}
