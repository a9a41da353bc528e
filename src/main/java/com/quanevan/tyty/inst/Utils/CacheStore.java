package com.quanevan.tyty.inst.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands objects from one screen to the next in memory, by key, where they cannot or need not
 * travel in an Intent (listener creators, large path lists, the day's task). A value stays until
 * it is replaced or removed; nothing is written to disk.
 */
public class CacheStore {
    private static final CacheStore INSTANCE = new CacheStore();

    private final Map<String, Object> values = new HashMap<>();

    public static CacheStore getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    /** The value under key; null if none. */
    public synchronized Object get(String key) {
        return values.get(key);
    }

    public synchronized Object remove(String key) {
        return values.remove(key);
    }

    public synchronized void clear() {
        values.clear();
    }
}
