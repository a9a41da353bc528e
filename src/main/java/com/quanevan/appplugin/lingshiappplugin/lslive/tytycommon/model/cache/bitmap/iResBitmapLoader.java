/*
 * Loading contract keyed by an integer drawable resource id instead of a path. It has no
 * invalidation method, and ResBitmapLoader implements it with keys of the form res_<id>.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap;

import android.graphics.Bitmap;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSSize;

public interface iResBitmapLoader {
    // 同步加载图片
    Bitmap loadBitmap(int drawable);

    // 异步加载图片
    boolean asyncloadBitmap(int drawable, iAsyncCallP2Listener<Bitmap, eLoadBitmapResult> listener);

    // 尝试从缓存中获取图片
    Bitmap getBitmapInCache(int path);

    // 获取图片的大小
    LSSize getImageSize(int path);

    // 返回缓存中的唯一key
    String getKey(int path);
}
