/*
 * Base class for list and grid cells that show one cover image and avoid loading the same URL
 * again. It draws into photo when that is set and otherwise into cPhoto. It remembers the last URL
 * it loaded and whether the cell is visible. A load is skipped only when the cell is visible and
 * the URL matches the remembered one, and the remembered URL is cleared whenever a load fails or
 * goes through Glide, so the next call loads again.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Constants;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.CircleImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.imageloader.iFinishLoadImageListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCell;

public abstract class ImageCell extends CellBase implements iCell {

    /**
     * Preferred target for every load; cPhoto is used only when this is null, and if both are null
     * the load calls throw.
     */
    public ImageView photo = null;

    public CircleImageView cPhoto = null;

    private int mDefaultImageId;

    /**
     * Last URL handed to a loader, null when the next update must load again.
     */
    public String mPhotoUrl = null;

    /**
     * Tracks the last value passed to setCellVisiable; while false, every updatePhoto call is
     * forced.
     */
    public boolean mIsVisable = false;

    public ImageCell(int defaultImageId) {
        mDefaultImageId = defaultImageId;
    }

    @Override
    public void setCellVisiable(boolean isCellVisiable) {
        if (isCellVisiable) {
            // A cell that turns visible after being hidden forces a reload, because hiding
            // replaced the image with the default while mPhotoUrl still holds the old URL.
            updatePhoto(mPhotoUrl, !mIsVisable);
        } else {
            // Hiding shows only the default drawable and writes to photo alone, without the cPhoto
            // fallback.
            Global.imageLoader.displayImage(photo, mDefaultImageId, false);
        }

        mIsVisable = isCellVisiable;
    }

    public void setDefaultImageId(int mDefaultImageId) {
        this.mDefaultImageId = mDefaultImageId;
    }

    public void updatePhoto(String photoUrl) {
        // Example: while hidden, updatePhoto("a") always loads; once visible, a second
        // updatePhoto("a") returns early because mPhotoUrl is already "a".
        updatePhoto(photoUrl, !mIsVisable);
    }

    private void updatePhoto(String photoUrl, boolean forceUpdate) {
        if (photoUrl != null && !photoUrl.isEmpty()) {
            // The duplicate check applies only to a non-empty URL that was not forced.
            if (!forceUpdate && mPhotoUrl != null && mPhotoUrl.equals(photoUrl))
                return;

            mPhotoUrl = photoUrl;
            // URLs containing the audio placeholder marker load through Glide, and mPhotoUrl is
            // reset at once, so such URLs are never skipped as duplicates.
            if (photoUrl.contains(Constants.ONLY_AUDIO_PLACE_HOLDER)) {
                Glide.with((photo != null) ? photo.getContext() : cPhoto.getContext())
                        .load(photoUrl)
                        .into((photo != null) ? photo : cPhoto);
                mPhotoUrl = null;

            } else {
                Global.imageLoader.displayLesson(photoUrl, (photo != null) ? photo : cPhoto, false, mDefaultImageId, new iFinishLoadImageListener() {
                    @Override
                    public void onFinish(boolean success) {
                        // Clearing on failure lets the same URL be tried again on the next update.
                        if (!success) {
                            mPhotoUrl = null;
                        }
                    }
                });
            }

        } else {
            // A null or empty URL shows the default drawable and clears the remembered URL.
            Global.imageLoader.displayImage((photo != null) ? photo : cPhoto, mDefaultImageId, false);
            mPhotoUrl = null;
        }
    }
}
