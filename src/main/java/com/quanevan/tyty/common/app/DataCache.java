package com.quanevan.tyty.common.app;

import java.util.HashMap;
import java.util.Map;

/**
 * Data loaded for the signed-in user, by key. It belongs to one user: naming another user drops
 * what was kept for the earlier one.
 */
public class DataCache {

    private final Map<Integer, Object> values = new HashMap<>();
    /** The growth diary pages loaded on the diary screen, by user; cleared when that screen closes. */
    public final Map<String, Object> diaryCache = new HashMap<>();
    private String userId;

    public synchronized void put(int key, Object value) {
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(int key) {
        return (T) values.get(key);
    }

    public synchronized void clear() {
        values.clear();
    }

    /** Forgets the user and everything kept for them. */
    public synchronized void reset() {
        values.clear();
        userId = null;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized void setUserId(String userId) {
        if (this.userId != null && !this.userId.equals(userId)) {
            values.clear();
        }
        this.userId = userId;
    }
}
