/*
 * Creates bitmap holders bounded by the screen size from Global.var and backed by the shared
 * bitmap cache. As in the photo-show creator, the final loader argument is true. expectSize
 * reports the same bound.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader.bitmapcreator;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSSize;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.BitmapHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.LimitSizeBitmapLoader;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.iBitmapHolder;

public class ScreenSizeBitmapCreator implements iBitmapCreator {

    private boolean mUserJpeg;
    public ScreenSizeBitmapCreator(boolean useJpeg){
        this.mUserJpeg = useJpeg;

    }
    public static iBitmapHolder createHolder(String imageUrl, boolean inBackground) {
        // getScreenSize is called each time a holder is created instead of being stored, so each
        // new loader takes whatever size it returns at that moment, and expectSize reads it again
        // separately.
        LimitSizeBitmapLoader bmpLoader = new LimitSizeBitmapLoader(Global.var.bitmapCache, false, inBackground, true, Global.var.getScreenSize(), true);
        iBitmapHolder holder = new BitmapHolder(bmpLoader, imageUrl);
        return holder;
    }

    @Override
    public iBitmapHolder createBitmap(String imageUrl, boolean inBackground) {
        return createHolder(imageUrl, inBackground);
    }

    @Override
    public LSSize expectSize() {
        return Global.var.getScreenSize();
    }
}
