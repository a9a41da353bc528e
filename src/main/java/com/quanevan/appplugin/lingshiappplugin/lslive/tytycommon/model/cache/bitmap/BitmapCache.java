/*
 * Keeps decoded bitmaps in an in-memory LRU cache keyed by string and weighed by bitmap byte
 * count, and empties it whenever the system reports low memory or asks for a trim. initCache must
 * run before any other method, because it creates the cache and registers the object for the
 * memory callbacks; adding, reading and invalidating simply pass through to that cache.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap;

import android.content.ComponentCallbacks;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

public class BitmapCache implements iBitmapCache, ComponentCallbacks, ComponentCallbacks2 {


    //android的缓存大小，以字节为单位
    LruCache<String, Bitmap> mBitmapCache;

    public BitmapCache() {
    }

    @Override
    public void addBitmap(String key, Bitmap bitmap) {
        if (bitmap != null && key != null)
            mBitmapCache.put(key, bitmap);
    }

    @Override
    public void clearAll() {
        mBitmapCache.evictAll();
    }

    @Override
    public Bitmap getBitmap(String key) {
        return mBitmapCache.get(key);
    }


    public void initCache(Context context) {
        // The budget is a sixteenth of the heap limit in bytes, e.g. a 256 MB heap gives a 16 MB
        // cache; sizeOf below returns bytes, so the limit and the entry sizes share one unit.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() >> 4);  //只需要1/16即可

        mBitmapCache = new LruCache<String, Bitmap>(maxMemory) {

            //返回每个图片的大小
            @Override
            public int sizeOf(String key, Bitmap value) {
                int size = value.getByteCount();
                Log.v("BitmapCache", String.format("sizeof bitmap %d", size));
                return size;
            }
        };

        context.registerComponentCallbacks(this);
    }

    @Override
    public void invalidBitmap(String key) {
        if (key != null) {
            mBitmapCache.remove(key);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onLowMemory() {
        mBitmapCache.evictAll();
    }

    @Override
    public void onTrimMemory(int i) {
        // The level argument is ignored, so every trim level, mild or severe, drops every entry.
        mBitmapCache.evictAll();
    }
}
