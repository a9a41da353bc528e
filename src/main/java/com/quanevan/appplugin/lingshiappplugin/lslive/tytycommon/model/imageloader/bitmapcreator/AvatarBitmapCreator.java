/*
 * Creates bitmap holders for image URLs whose loaders read through the shared global bitmap cache
 * and are capped at the global avatar size limit. expectSize returns that same limit, so code
 * working through iBitmapCreator can learn the bound its holders are loaded against.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader.bitmapcreator;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSSize;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.BitmapHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.LimitSizeBitmapLoader;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.iBitmapHolder;

public class AvatarBitmapCreator implements iBitmapCreator {

    /**
     * Each call builds a new loader and a new holder for the URL, and passes inBackground to the
     * loader unchanged.
     */
    public static iBitmapHolder crateHolder(String imageUrl, boolean inBackground) {
        LimitSizeBitmapLoader bmpLoader = new LimitSizeBitmapLoader(Global.var.bitmapCache, false, inBackground, true, Global.var.maxAvatarSize, false);
        iBitmapHolder holder = new BitmapHolder(bmpLoader, imageUrl);
        return holder;
    }

    @Override
    public iBitmapHolder createBitmap(String imageUrl, boolean inBackground) {
        return crateHolder(imageUrl, inBackground);
    }

    @Override
    public LSSize expectSize() {
        return Global.var.maxAvatarSize;
    }
}
