/*
 * String-keyed bitmap store that supports lookup, insertion, dropping one key and clearing
 * everything.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap;

import android.graphics.Bitmap;

public interface iBitmapCache {

    Bitmap getBitmap(String key);
    void addBitmap(String key, Bitmap bitmap);
    void invalidBitmap(String key);
    void clearAll();

}
