/*
 * Maps keys to values held through SoftReference, so the garbage collector may reclaim values
 * under memory pressure, and get then returns null for them. Every operation locks the inner
 * HashMap, so calls from several threads run one at a time.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 以SoftReference保存value的HashMap
 */

public class SoftHashMap<K, V> {
    // 将key映射到SoftReference的HashMap
    private HashMap<K, SoftReference<V>> mHashMap;

    public SoftHashMap() {
        mHashMap = new HashMap<K, SoftReference<V>>();
    }

    // 删除所有的item
    public void clear() {
        synchronized (mHashMap) {
            mHashMap.clear();
        }
    }

    // 从HashMap中得到referent
    public V get(K key) {
        synchronized (mHashMap) {
            SoftReference<V> rget = mHashMap.get(key);
            if (rget == null) {
                return null;
            }

            // A cleared reference is dropped when it is read, so dead entries don't pile up.
            // Cleared soft references stay cleared, so the return below is then null.
            if (rget.get() == null) {
                mHashMap.remove(key);
            }

            return rget.get();
        }
    }

    // 将key映射到referent的HashMap中加入一个key-value对
    public void put(K key, V value) {
        synchronized (mHashMap) {
            mHashMap.put(key, new SoftReference<V>(value));
        }
    }

    // 从HashMap中删除key映射的key-value对
    public void remove(K key) {
        synchronized (mHashMap) {
            mHashMap.remove(key);
        }
    }
}
