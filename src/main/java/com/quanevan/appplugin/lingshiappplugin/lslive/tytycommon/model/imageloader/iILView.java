/*
 * Display target that ImageLoaderImp writes bitmaps, resources or drawables to. Its getKey value
 * is the key ImageLoaderImp uses to track one pending load per key.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.iBitmapConsumer;

public interface iILView extends iBitmapConsumer {
    void setImageBitmap(Bitmap bitmap);
    void setImageRes(int resId);
    void setImageDrawable(Drawable drawable);
    String getKey();
}
