/*
 * Makes bitmap holders for image URLs, loading through the shared global bitmap cache with the
 * global lesson size limit as the cap. expectSize returns that lesson limit, so callers using the
 * iBitmapCreator interface see the same bound the loader uses.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader.bitmapcreator;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSSize;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.BitmapHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.LimitSizeBitmapLoader;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.iBitmapHolder;

public class LessonBitmapCreator implements iBitmapCreator {

    /**
     * Every call constructs a fresh loader and holder, and passes inBackground straight through to
     * the loader.
     */
    public static iBitmapHolder createHolder(String imageUrl, boolean inBackground) {
        LimitSizeBitmapLoader bmpLoader = new LimitSizeBitmapLoader(Global.var.bitmapCache, false, inBackground, true, Global.var.maxLessonSize, false);
        iBitmapHolder holder = new BitmapHolder(bmpLoader, imageUrl);
        return holder;
    }

    @Override
    public iBitmapHolder createBitmap(String imageUrl, boolean inBackground) {
        return createHolder(imageUrl, inBackground);
    }

    @Override
    public LSSize expectSize() {
        return Global.var.maxLessonSize;
    }
}
