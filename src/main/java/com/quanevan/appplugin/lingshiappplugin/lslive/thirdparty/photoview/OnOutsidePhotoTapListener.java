package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.photoview;

import android.widget.ImageView;

/**
 * Interface definition for a callback to be invoked when the user taps outside the photo.
 *
 */
public interface OnOutsidePhotoTapListener {

    /**
     * A callback to receive taps outside the photo.
     *
     * @param view - View the user tapped.
     */
    void onOutsidePhotoTap(ImageView view);
}
