/*
 * Produces bitmap holders for image URLs, backed by the shared global bitmap cache and capped at
 * the global cover size limit. expectSize reports the same cover limit, so a caller holding only
 * an iBitmapCreator knows the bound applied to what it loads.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader.bitmapcreator;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSSize;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.BitmapHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.LimitSizeBitmapLoader;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.iBitmapHolder;

public class CoverBitmapCreator implements iBitmapCreator {

    /**
     * A new loader and holder are made on every call, and inBackground is handed to the loader as
     * given.
     */
    public static iBitmapHolder createHolder(String imageUrl, boolean inBackground) {
        LimitSizeBitmapLoader bmpLoader = new LimitSizeBitmapLoader(Global.var.bitmapCache, false, inBackground, true, Global.var.maxCoverSize, false);
        iBitmapHolder holder = new BitmapHolder(bmpLoader, imageUrl);
        return holder;
    }

    @Override
    public iBitmapHolder createBitmap(String imageUrl, boolean inBackground) {
        return createHolder(imageUrl, inBackground);
    }

    @Override
    public LSSize expectSize() {
        return Global.var.maxCoverSize;
    }
}
