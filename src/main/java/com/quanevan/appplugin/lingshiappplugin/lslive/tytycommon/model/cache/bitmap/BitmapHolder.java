/*
 * Binds one image file path to a loader so callers can fetch its bitmap synchronously,
 * asynchronously, from the cache only, or just read its dimensions, and can drop its cache entry.
 * The static factories build a loader over the shared global bitmap cache with rounding turned
 * off. The synchronous fetch records why it failed, so getSyncLoadResult can report that
 * afterwards.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap;

import android.graphics.Bitmap;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSSize;

public class BitmapHolder implements iBitmapHolder {

    private final String TAG = getClass().getSimpleName();

    private String mFilePath;
    private iBitmapLoader mLoader;
    public eLoadBitmapResult mLoadResult = eLoadBitmapResult.success;


    public BitmapHolder(iBitmapLoader loader, String filePath) {
        mLoader = loader;
        mFilePath = filePath;
    }

    public static iBitmapHolder createBitmap(String filePath) {
        return createBitmap(filePath, true);
    }

    /**
     * needDecrypt decides whether the file is run through LSFileEncoder before decoding; the
     * one-argument factory turns it on.
     */
    public static iBitmapHolder createBitmap(String filePath, boolean needDecrypt) {
        iBitmapCache cacher = Global.var.bitmapCache;
        boolean round = false;
        iBitmapLoader loader = new BitmapLoader(cacher, round, needDecrypt);
        return new BitmapHolder(loader, filePath);
    }

    @Override
    public boolean asyncGetBitmap(iBitmapConsumer consumer, iAsyncCallP2Listener<Bitmap, eLoadBitmapResult> handler) {
        return mLoader.asyncloadBitmap(mFilePath, consumer, handler);
    }

    @Override
    public Bitmap getBitmap() {
        Bitmap bitmap = null;
        try {
            bitmap = mLoader.loadBitmap(mFilePath);
            if (bitmap == null)
                mLoadResult = eLoadBitmapResult.invalidfile;
        } catch (OutOfMemoryError e) {
            mLoadResult = eLoadBitmapResult.outofmemory;
        } catch (Exception e) {
            mLoadResult = eLoadBitmapResult.exception;
        }
        return bitmap;
    }

    @Override
    public Bitmap getBitmapInCache() {
        return mLoader.getBitmapInCache(mFilePath);
    }

    @Override
    public String getImageFile() {
        return mFilePath;
    }

    @Override
    public LSSize getImageSize() {
        return mLoader.getBitmapSize(mFilePath);
    }

    @Override
    public eLoadBitmapResult getSyncLoadResult() {
        return mLoadResult;
    }

    @Override
    public void invalidCache() {
        mLoader.invalidCache(mFilePath);
    }
}
