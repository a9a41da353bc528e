/*
 * Path-based loader contract. It loads a bitmap for a path either blocking or asynchronously with
 * a consumer, and peeks at, sizes or evicts that path's cache entry under the key getKey derives
 * from the path.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap;

import android.graphics.Bitmap;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSSize;

public interface iBitmapLoader {
    // 同步加载图片
    Bitmap loadBitmap(String path);

    // 异步加载图片
    boolean asyncloadBitmap(String path, iBitmapConsumer consumer, iAsyncCallP2Listener<Bitmap, eLoadBitmapResult> listener);

    // 尝试从缓存中获取图片
    Bitmap getBitmapInCache(String path);

    // 尝试从缓存中获取图片的大小
    LSSize getBitmapSize(String path);

    // 将缓存移掉
    void invalidCache(String path);

    // 返回缓存中的唯一key
    String getKey(String path);
}
