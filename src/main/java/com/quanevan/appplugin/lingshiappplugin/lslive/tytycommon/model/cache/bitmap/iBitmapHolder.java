/*
 * Handle on one image. Callers fetch it either blocking, then reading the outcome from
 * getSyncLoadResult, or asynchronously through a listener that receives the bitmap and an
 * eLoadBitmapResult; it can also be checked in the cache only.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap;

import android.graphics.Bitmap;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSSize;

public interface iBitmapHolder {

    // 同步获取图片
    Bitmap getBitmap();
    eLoadBitmapResult getSyncLoadResult();

    // 异步获取图片
    boolean asyncGetBitmap(iBitmapConsumer consumer, iAsyncCallP2Listener<Bitmap, eLoadBitmapResult> listener);

    // 尝试从缓存中获取
    Bitmap getBitmapInCache();

    // 图片大小
    LSSize getImageSize();

    // 文件名称, 对于file的图片有效
    String getImageFile();

    // 去掉缓存
    void invalidCache();
}
