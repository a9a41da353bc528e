/*
 * Turns drawable resource ids into bitmaps by drawing the drawable onto a canvas, and stores the
 * results in the given iBitmapCache under "res_<id>" keys. Synchronous loads check the cache first
 * and fill it on a miss. Asynchronous loads decode on the global thread pool and neither read nor
 * fill the cache. Size queries prefer a cached bitmap and otherwise decode only the resource
 * bounds.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSSize;

public class ResBitmapLoader implements iResBitmapLoader{
    iBitmapCache mBitmapCache;
    Context mContext;

    public ResBitmapLoader(Context context,iBitmapCache bitmapCache){
        mContext = context;
        mBitmapCache = bitmapCache;
    }
    @Override
    public Bitmap loadBitmap(final int drawable) {
        Bitmap bitmap = mBitmapCache.getBitmap(getKey( drawable));
        if (null == bitmap) {
            bitmap = decodeRes(drawable);
            // A null decode is not cached, so the next call tries the decode again.
            if (null != bitmap) {
                mBitmapCache.addBitmap(getKey(drawable), bitmap);
            }
        }
        return bitmap;
    }

    @Override
    public boolean asyncloadBitmap(final int drawable, final iAsyncCallP2Listener<Bitmap, eLoadBitmapResult> listener) {
        // Runs the decode as a task on Global.var.threadPool and calls onFinish from that task. On
        // success it passes the bitmap and null; on failure it passes null and outofmemory or
        // exception. The method returns false at once, and the result is not cached.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                Bitmap bitmap;
                try{
                    bitmap = decodeRes(drawable);
                    listener.onFinish(bitmap, null);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    listener.onFinish(null, eLoadBitmapResult.outofmemory);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFinish(null, eLoadBitmapResult.exception);
                }
            }
        };
        Global.var.threadPool.execute(runnable);
        return false;
    }

    public Bitmap decodeRes(int drawable) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // The drawable is fetched through SkinResourcesUtils rather than mContext and is then
        // drawn at its intrinsic size.
        Drawable d = SkinResourcesUtils.getDrawable(drawable);
        Bitmap b = drawableToBitmap(d);
        return b;
    }

    //Drawable to Bitmap
    public Bitmap drawableToBitmap(Drawable drawable) // drawable 转换成 bitmap
    {
        // Opaque drawables get RGB_565 and all others get ARGB_8888 to keep transparency. The
        // intrinsic width and height must be positive, otherwise createBitmap throws, for example
        // for drawables with no intrinsic size.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);      // 建立对应 bitmap
        Canvas canvas = new Canvas(bitmap);         // 建立对应 bitmap 的画布
        // Without these bounds the drawable would draw into an empty rectangle and the bitmap
        // would stay blank.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);      // 把 drawable 内容画到画布中
        return bitmap;
    }

    @Override
    public Bitmap getBitmapInCache(int drawable) {
        return mBitmapCache.getBitmap(getKey(drawable));
    }

    @Override
    public LSSize getImageSize(int drawable) {
        Bitmap bitmap = getBitmapInCache(drawable);
        if (null == bitmap) {
            // On a cache miss only the bounds are decoded from mContext's resources, so no pixel
            // memory is allocated.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(mContext.getResources(), drawable, options);
            return new LSSize(options.outWidth, options.outHeight);
        }else {
            return new LSSize(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    @Override
    public String getKey(int key) {
        // Resource id 42 gives "res_42".
        return String.format("res_%d", key);
    }
}
