/*
 * Wraps one drawable resource id with a ResBitmapLoader built over Global.context and the global
 * bitmap cache. getBitmap and the cache and size queries all delegate to that loader with the
 * stored id. getBitmap records success or outofmemory for getSyncLoadResult, which returns null
 * before the first call. The constructor is private, so instances come only from createResBitmap.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap;

import android.graphics.Bitmap;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSSize;

public class ResBitmapHolder implements iBitmapHolder {
    private iResBitmapLoader mLoader;

    private int mDrawable;

    // 同步加载的结果
    private eLoadBitmapResult mSyncLoadResult;

    private ResBitmapHolder(iResBitmapLoader loader, int drawable) {
        mLoader = loader;
        mDrawable = drawable;
    }

    // 从资源创建图片, 资源id为0时返回null
    public static iBitmapHolder createResBitmap(int drawable) {
        if (drawable != 0) {
            ResBitmapLoader loader = new ResBitmapLoader(Global.context, Global.var.bitmapCache);
            return new ResBitmapHolder(loader, drawable);
        } else {
            return null;
        }
    }

    // 同步获取图片
    @Override
    public Bitmap getBitmap() {
        // Only OutOfMemoryError is caught, so any other throwable propagates and leaves the
        // earlier result in place. Success is recorded even if the loader returns null.
        try {
            Bitmap bitmap = mLoader.loadBitmap(mDrawable);
            mSyncLoadResult = eLoadBitmapResult.success;
            return bitmap;
        } catch (OutOfMemoryError e) {
            mSyncLoadResult = eLoadBitmapResult.outofmemory;
            return null;
        }
    }

    @Override
    public eLoadBitmapResult getSyncLoadResult() {
        return mSyncLoadResult;
    }

    // 异步获取图片
    @Override
    public boolean asyncGetBitmap(iBitmapConsumer consumer, iAsyncCallP2Listener<Bitmap, eLoadBitmapResult> listener) {
        return false;
    }

    @Override
    public Bitmap getBitmapInCache() {
        return mLoader.getBitmapInCache(mDrawable);
    }

    @Override
    public LSSize getImageSize() {
        return  mLoader.getImageSize(mDrawable);
    }

    @Override
    public String getImageFile() {
        // A resource image has no file path, so this always returns null.
        return null;
    }

    @Override
    public void invalidCache() {

    }

}
