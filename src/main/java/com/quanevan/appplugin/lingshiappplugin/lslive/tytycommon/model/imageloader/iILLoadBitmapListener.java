/*
 * Receives the bitmap produced when LSImageLoader.loadImage loads an image for a listener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader;

import android.graphics.Bitmap;

public interface iILLoadBitmapListener{
    public void onLoadBitmap(Bitmap bitmap);
}
