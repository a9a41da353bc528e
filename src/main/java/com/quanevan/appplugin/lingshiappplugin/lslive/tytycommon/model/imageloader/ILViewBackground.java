/*
 * Puts loaded images on a view's background rather than its content, doing nothing once the weakly
 * held view is gone.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public class ILViewBackground extends ILViewBase<View> {

    public ILViewBackground(View view) {
        super(view);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        View i = getView();
        if (i != null) {
            // Wraps the bitmap in a drawable, since the background is set from a drawable rather
            // than a bitmap.
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            i.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        View i = getView();
        if (i != null) {
            i.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void setImageRes(int res) {
        View i = getView();
        if (i != null) {
            // Resource ids go through the skin library helper instead of setting the background
            // directly.
            SkinResourcesUtils.setBackground(i, res);
        }
    }
}
