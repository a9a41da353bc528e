/*
 * Frame container from the autolayout library that can be used wherever an ImageDataView is
 * expected. Every constructor path insets its content by 20 scaled units on each side.
 */
package com.quanevan.tyty.inst.ui.opw.ui.producttionshow;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.zhy.autolayout.AutoFrameLayout;

import imagedata.ImageDataView;

import w8.LoadCallback;

import screen.DensityUtils;

public class CameraFrameLayout extends AutoFrameLayout implements ImageDataView {


    /**
     * Both shorter constructors chain to the three-argument one, so code creation and XML
     * inflation apply the same padding.
     */
    public CameraFrameLayout(Context context) {
        this(context, null);
    }

    public CameraFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Horizontal insets go through scaleWidth and vertical insets through scaleHeight, so each
        // side follows its own axis's scaling.
        this.setPadding(DensityUtils.scaleWidth(20), DensityUtils.scaleHeight(20), DensityUtils.scaleWidth(20), DensityUtils.scaleHeight(20));
    }

    public void setImageData(String imageUri, LoadCallback loadCallback) {

    }

    @Override
    public void setImageData(Bitmap bitmap) {

    }
}
