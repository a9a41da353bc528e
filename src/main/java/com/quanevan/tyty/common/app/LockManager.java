package com.quanevan.tyty.common.app;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Held locks, by identity: tryLock succeeds only while the object is not held.
 */
public class LockManager {

    private final Set<Object> held = Collections.newSetFromMap(new IdentityHashMap<>());

    public synchronized boolean tryLock(Object lock) {
        return held.add(lock);
    }

    public synchronized void unlock(Object lock) {
        held.remove(lock);
    }

    public synchronized boolean isLocked(Object lock) {
        return held.contains(lock);
    }
}
