/*
 * Creates bitmap holders capped at the global photo-show size limit and backed by the shared
 * bitmap cache, and reports that limit through expectSize. The loader is set up like the ones in
 * the avatar, cover and lesson creators, except that its final argument is true.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader.bitmapcreator;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSSize;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.BitmapHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.LimitSizeBitmapLoader;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.iBitmapHolder;

public class PhotoShowSizeBitmapCreator implements iBitmapCreator {
    private boolean mUserJpeg;

    public PhotoShowSizeBitmapCreator(boolean useJpeg){
        this.mUserJpeg = useJpeg;
    }
    /**
     * Each call builds a new loader and holder for the URL, and inBackground goes to the loader
     * unchanged.
     */
    public static iBitmapHolder createHolder(String imageUrl, boolean inBackground) {
        LimitSizeBitmapLoader bmpLoader = new LimitSizeBitmapLoader(Global.var.bitmapCache, false, inBackground, true, Global.var.maxPhotoShowSize, true);
        iBitmapHolder holder = new BitmapHolder(bmpLoader, imageUrl);
        return holder;
    }

    @Override
    public iBitmapHolder createBitmap(String imageUrl, boolean inBackground) {
        return createHolder(imageUrl, inBackground);
    }

    @Override
    public LSSize expectSize() {
        return Global.var.maxPhotoShowSize;
    }
}
