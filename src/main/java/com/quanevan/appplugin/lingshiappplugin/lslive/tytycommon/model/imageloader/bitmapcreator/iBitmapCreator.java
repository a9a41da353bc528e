/*
 * Contract for producing a size-limited bitmap holder for an image URL, and for reporting the size
 * limit that holder is loaded against.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader.bitmapcreator;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSSize;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.iBitmapHolder;

public interface iBitmapCreator {

    iBitmapHolder createBitmap(String imageUrl, boolean inBackground);

    LSSize expectSize();

}
