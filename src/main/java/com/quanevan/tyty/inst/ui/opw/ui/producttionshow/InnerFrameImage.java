/*
 * Image view that shows either a local file or a remote URI through the same ImageDataView calls,
 * or takes a Bitmap directly. Content is cropped to fill the view inside a 20-unit scaled inset.
 * Local paths are loaded synchronously by a helper, and remote URIs are passed to the app-wide
 * image loader together with the caller's callback.
 */
package com.quanevan.tyty.inst.ui.opw.ui.producttionshow;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachHelper;

import fileutil.FileUtils;

import imagedata.ImageDataView;

import w8.LoadCallback;

import screen.DensityUtils;

public class InnerFrameImage extends AppCompatImageView implements ImageDataView {

    public InnerFrameImage(Context context) {
        this(context, null);
    }

    public InnerFrameImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here, so the scale type and padding are applied however
     * the view is created.
     */
    public InnerFrameImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // CENTER_CROP scales the image until both sides fill the padded area and trims the
        // overflow, so the aspect ratio is kept without letterboxing.
        setScaleType(ScaleType.CENTER_CROP);
        setPadding(DensityUtils.scaleWidth(20), DensityUtils.scaleHeight(20), DensityUtils.scaleWidth(20), DensityUtils.scaleHeight(20));
    }

    public void setImageData(String imageUri, LoadCallback loadCallback) {
        // An empty or null URI returns early without calling loadCallback, so callers waiting on
        // onFinish get no signal for it.
        if (TextUtils.isEmpty(imageUri)) return;

        // Local files are shown directly, everything else goes through the image loader
        if(FileUtils.isLocalPath(imageUri)){
            CustomAttachHelper.loadLocalImage(imageUri,this);
            // Success is reported right after the local load call returns, without checking its
            // outcome.
            loadCallback.onFinish(true);
            return;
        }

        // For non-local URIs, the image loader owns both the download and the callback, including
        // the failure case.
        AppContext.imageLoader.displayImage(imageUri, this, loadCallback);
    }

    @Override
    public void setImageData(Bitmap bitmap) {
        this.setImageBitmap(bitmap);
    }
}
