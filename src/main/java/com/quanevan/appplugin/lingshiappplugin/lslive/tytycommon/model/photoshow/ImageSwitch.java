/*
 * Shows one of two drawables in an ImageView according to an on flag, redrawing on the main thread
 * and applying an optional corner radius after each draw. Constructors start it off. setDrawable
 * and toggle both go through setOn, which subclasses override to add their own drawing.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow;

import android.view.View;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.iswitch.iSwitch;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.DrawableScaleUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;

public class ImageSwitch implements iSwitch {
    protected ImageView mImageView;
    protected int mOnDrawableRes;
    protected int mOffDrawableRes;
    protected boolean mOn;
    /**
     * Corner radius, where 0 means none; only the four-argument constructor sets it.
     */
    int radius = 0;
    /**
     * Scale passed to the rounding helper; setScale takes effect only on the next draw.
     */
    float scale = 1;

    public int getRadius() {
        return radius;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Starts in the off state and shows the off drawable at once, on the calling thread.
     */
    public ImageSwitch(ImageView imgview, int onDrawableRes, int offDrawableRes) {
        mImageView = imgview;
        mOnDrawableRes = onDrawableRes;
        mOffDrawableRes = offDrawableRes;
        mOn = false;
        SkinResourcesUtils.setImageResource(mImageView, mOffDrawableRes);
        if (radius != 0) {
            DrawableScaleUtils.changeRadios(mImageView, scale, radius);
        }
    }

    public ImageSwitch(ImageView imgview, int onDrawableRes, int offDrawableRes, int r) {
        // this() draws while radius is still 0, so the corner radius is applied here afterwards.
        this(imgview, onDrawableRes, offDrawableRes);
        radius = r;
        if (radius != 0) {
            DrawableScaleUtils.changeRadios(mImageView, scale, radius);
        }
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setEnable(boolean enable) {
        mImageView.setEnabled(enable);
    }

    @Override
    public boolean isOn() {
        return mOn;
    }

    /**
     * Replaces both drawables and redraws with the current state, so a view that is on shows the
     * new on drawable.
     */
    public void setDrawable(int onDrawableRes, int offDrawableRes) {
        this.mOnDrawableRes = onDrawableRes;
        this.mOffDrawableRes = offDrawableRes;
        setOn(mOn);
    }

    public void setVisibility(boolean visibility) {
        mImageView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void toggle() {
        setOn(isOn() ? false : true);
    }

    /**
     * The flag is stored at once. Drawing runs immediately on the main thread or is posted there,
     * and a posted run reads mOn only when it runs, so two quick calls both draw the last value.
     */
    @Override
    public void setOn(final boolean on) {
        this.mOn = on;
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                if (mOn) {
                    SkinResourcesUtils.setImageResource(mImageView, mOnDrawableRes);
                } else {
                    SkinResourcesUtils.setImageResource(mImageView, mOffDrawableRes);
                }
                if (radius != 0) {
                    DrawableScaleUtils.changeRadios(mImageView, scale, radius);
                }
            }
        };
        if (KidsUtils.isMainThread()) {
            runnable.run();
        } else {
            Global.var.mainthreadHandler.post(runnable);
        }
    }
}
