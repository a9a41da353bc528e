/*
 * Turns a loaded bitmap into a one-time callback to a listener instead of showing it in a view;
 * drawables and resource ids are ignored.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * 图片加载成功，回调bitmap
 */
public class ILLoadBitmap extends ILViewBase<iILLoadBitmapListener> {
    iILLoadBitmapListener mListener;

    public ILLoadBitmap(iILLoadBitmapListener view) {
        super(view);
        mListener = view;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {

    }

    @Override
    public boolean isValid() {
        //为了 回调listener，总是返回 true； 但是 setImageBitmap 的时候，注意判断 view 的有效性。
        return true;
    }

    @Override
    public void setImageRes(int i) {

    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (mListener != null) {
            mListener.onLoadBitmap(bitmap);
            // Clearing the listener makes later bitmaps skip it, so it is called at most once.
            mListener = null;
        }
    }
}
