package parseutil;

import android.util.SparseArray;

/**
 * The wake locks of the push intents being handled, by the id put into each intent. Lock wakeLocks to
 * read or change it or nextId.
 */
public final class WakeLockRegistry {
    public static final SparseArray<WakeLockWrapper> wakeLocks = new SparseArray<>();
    public static int nextId = 0;

    private WakeLockRegistry() {
    }

    /** Takes the wrapper of that id out of the registry and releases its lock; false when no such id is held. */
    public static boolean release(int id) {
        WakeLockWrapper wrapper;
        synchronized (wakeLocks) {
            wrapper = wakeLocks.get(id);
            wakeLocks.remove(id);
        }
        if (wrapper == null) {
            return false;
        }
        if (wrapper.wakeLock != null) {
            wrapper.wakeLock.release();
        }
        return true;
    }
}
