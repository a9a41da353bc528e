package com.quanevan.service.common.cache;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import upload.ResultCallback2;

/**
 * Keeps what the service handed back for an id for ten minutes, so that repeated reads of the same
 * object do not each go to the server. Used on the main thread, where the facades' callbacks run.
 */
public abstract class ServiceCache<T> {

    private static final long CHECK_INTERVAL = 10 * 60 * 1000;

    private final Map<String, Item<T>> mCache = new HashMap<>();

    /**
     * The cached object while it is fresh, else the server's; null for an empty id or when the
     * request fails. msgTag, when not empty, names the operation in the error toast.
     */
    protected void getData(String id, String msgTag, ResultCallback2<T> callback) {
        if (TextUtils.isEmpty(id)) {
            callback.onResult(null);
            return;
        }
        Item<T> item = mCache.get(id);
        if (item != null && System.currentTimeMillis() - item.time < CHECK_INTERVAL) {
            callback.onResult(item.data);
            return;
        }
        request(id, msgTag, data -> {
            if (data != null) {
                mCache.put(id, new Item<>(data));
            } else {
                mCache.remove(id);
            }
            callback.onResult(data);
        });
    }

    /**
     * Fetches the object from the server; hands null on failure.
     */
    protected abstract void request(String id, String msgTag, ResultCallback2<T> callback);

    private static class Item<T> {
        final T data;
        final long time = System.currentTimeMillis();

        Item(T data) {
            this.data = data;
        }
    }
}
