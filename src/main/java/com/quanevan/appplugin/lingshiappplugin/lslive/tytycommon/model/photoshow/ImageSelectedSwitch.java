/*
 * Drives a point-read hotspot image that, besides the on/off drawables of ImageSwitch, can be
 * marked selected, which swaps in a second drawable pair and a different background on its
 * companion text badge. setOn redraws on the main thread and also paints the optional checkbox
 * from the checked flag, while a need-blur flag replaces the image with a transparent drawable.
 * startScaleAnimation and stopScaleAnimation grow and shrink the image and blur view together over
 * 100 ms, and isAnimationPlay records whether the grown state is active. resetAnimationPlayTag
 * drops that state at once without animating. The checked and need-blur setters only store flags,
 * so they show on the next setOn.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.DrawableScaleUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.AnimationUtils;

public class ImageSelectedSwitch extends ImageSwitch {
    /**
     * Scale factor that both the image and the blur view reach when grown; the image adds a
     * size-based extra on top of it.
     */
    public static final float MixScaleSize = 1.15f;
    /**
     * Extra growth in pixels for the image width, twice the value AutoUtils gives for 6.
     * startScaleAnimation divides it by the view width to turn it into a scale increment: with 60
     * px extra and a 200 px wide view the increment is 0.3, so the image scales to 1.45.
     */
    public static final float MakeUpSize_X = (1f * AutoUtils.getSizePercentWidthPx(6f) * 2f);
    public static final float MakeUpSize_Y = (1f * AutoUtils.getSizePercentHeightPx(6f) * 2f);
    /**
     * Drawable pair used while selected; setSelected hands it to setDrawable.
     */
    private int mSelectedOnDrawableRes;
    private int mSelectedOffDrawableRes;
    /**
     * Unselected drawable pair, kept apart from mOnDrawableRes and mOffDrawableRes because
     * setDrawable overwrites those, so deselecting and stopScaleAnimation can restore it.
     */
    private int mNormalOnDrawableRes;
    private int mNormalOffDrawableRes;
    private boolean mSelected = false;
    private boolean mChecked = false;
    private TextView mTextView;
    private ImageView mCheckBox;
    private ImageView mBlurView;
    /**
     * When true, setOn draws a transparent drawable instead of the on/off image.
     */
    private boolean mNeedBlur;
    private AnimationUtils mAnimationUtils = new AnimationUtils();
    private final float DefaultScaleSize = 1f;
    /**
     * True from the grow animation's start until the shrink finishes or resetAnimationPlayTag
     * runs; it guards both animation methods against repeat calls.
     */
    private boolean isAnimationPlay = false;
    /**
     * Last grow animation set, kept so resetAnimationPlayTag can cancel it.
     */
    private AnimatorSet mScaleUpSet;

    /**
     * Builds a switch with no badge, checkbox or blur view and no corner radius; the unselected
     * pair starts as the active one.
     */
    public ImageSelectedSwitch(ImageView imgview, int onDrawableRes, int offDrawableRes, int selectedOnDrawableRes, int selectedOffDrawableRes) {
        super(imgview, onDrawableRes, offDrawableRes);
        mSelectedOnDrawableRes = selectedOnDrawableRes;
        mSelectedOffDrawableRes = selectedOffDrawableRes;
        mNormalOnDrawableRes = onDrawableRes;
        mNormalOffDrawableRes = offDrawableRes;
    }

    /**
     * Full constructor: the badge gets the unselected background, and a nonzero r rounds the badge
     * as the superclass rounded the image. The checkbox may be null, and setOn then skips it.
     */
    public ImageSelectedSwitch(ImageView checkbox, TextView textView, ImageView imgview, ImageView blurview, int onDrawableRes, int offDrawableRes, int selectedOnDrawableRes, int selectedOffDrawableRes, int r) {
        super(imgview, onDrawableRes, offDrawableRes, r);
        mSelectedOnDrawableRes = selectedOnDrawableRes;
        mSelectedOffDrawableRes = selectedOffDrawableRes;
        mNormalOnDrawableRes = onDrawableRes;
        mNormalOffDrawableRes = offDrawableRes;
        mTextView = textView;
        mCheckBox = checkbox;
        mBlurView = blurview;
        if (mTextView != null) {
            mTextView.setBackgroundResource(AppResources.drawable.bg_point_read_desc_number);
            if (r != 0) {
                DrawableScaleUtils.changeRadios(mTextView, scale, r);
            }
        }
    }

    /**
     * Badge-only variant without checkbox or blur view, otherwise set up like the full
     * constructor.
     */
    public ImageSelectedSwitch(TextView textView, ImageView imgview, int onDrawableRes, int offDrawableRes, int selectedOnDrawableRes, int selectedOffDrawableRes, int r) {
        super(imgview, onDrawableRes, offDrawableRes, r);
        mSelectedOnDrawableRes = selectedOnDrawableRes;
        mSelectedOffDrawableRes = selectedOffDrawableRes;
        mNormalOnDrawableRes = onDrawableRes;
        mNormalOffDrawableRes = offDrawableRes;
        mTextView = textView;
        if (mTextView != null) {
            mTextView.setBackgroundResource(AppResources.drawable.bg_point_read_desc_number);
            if (r != 0) {
                DrawableScaleUtils.changeRadios(mTextView, scale, r);
            }
        }
    }

    public ImageView getCheckBox() {
        return mCheckBox;
    }

    public ImageView getBlurView() {
        return mBlurView;
    }

    public void setBlurView(ImageView blurView) {
        this.mBlurView = blurView;
    }

    public TextView getTextView() {
        return mTextView;
    }

    public boolean isSelected() {
        return mSelected;
    }

    /**
     * Switches the badge background and the active drawable pair; setDrawable calls setOn, so the
     * image is redrawn with the current on state and the new pair.
     */
    public void setSelected(boolean selected) {
        this.mSelected = selected;
        if (selected) {
            if (mTextView != null) {
                mTextView.setBackgroundResource(AppResources.drawable.bg_point_read_has_video_desc_number);
            }
            this.setDrawable(mSelectedOnDrawableRes, mSelectedOffDrawableRes);
        } else {
            if (mTextView != null) {
                mTextView.setBackgroundResource(AppResources.drawable.bg_point_read_desc_number);
            }
            this.setDrawable(mNormalOnDrawableRes, mNormalOffDrawableRes);
        }
        // Setting the badge background replaced its drawable, so the corner radius is applied
        // again.
        if (radius != 0) {
            DrawableScaleUtils.changeRadios(mTextView, scale, radius);
        }
    }

    /**
     * Ends the grown state at once: cancels the grow set, which also delivers onAnimationEnd to
     * the caller's adapter, resets both views to scale 1 and hides the blur view. Does nothing
     * unless isAnimationPlay is set.
     */
    public void resetAnimationPlayTag() {
        if (isAnimationPlay) {
            isAnimationPlay = false;
            if (mScaleUpSet != null) {
                mScaleUpSet.cancel();
            }
            mImageView.clearAnimation();
            mBlurView.clearAnimation();
            mImageView.setScaleX(1.0f);
            mImageView.setScaleY(1.0f);
            mBlurView.setScaleX(1.0f);
            mBlurView.setScaleY(1.0f);
            mBlurView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisibility(boolean visibility) {
        super.setVisibility(visibility);
        //小红点跟着隐藏
        if (mTextView != null) {
            mTextView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * mOn is stored right away so isOn answers at once. Drawing runs now on the main thread or is
     * posted to it, and a posted run reads mOn and mChecked only when it runs, so the latest
     * values win.
     */
    @Override
    public void setOn(final boolean on) {
        this.mOn = on;
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                if (!mNeedBlur) {
                    if (mOn) {
                        SkinResourcesUtils.setImageResource(mImageView, mOnDrawableRes);
                    } else {
                        SkinResourcesUtils.setImageResource(mImageView, mOffDrawableRes);
                    }
                    if (radius != 0) {
                        DrawableScaleUtils.changeRadios(mImageView, scale, radius);
                    }
                } else {

                    // With blur the image is cleared to transparent rather than hidden, so the
                    // view keeps its place in the layout.
                    mImageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                // The checkbox background shows mChecked; switches built without a checkbox skip
                // this.
                if (mCheckBox != null) {
                    if (mChecked) {
                        SkinResourcesUtils.setBackground(mCheckBox, AppResources.drawable.ls_icon_send);
                    } else {
                        SkinResourcesUtils.setBackground(mCheckBox, AppResources.drawable.ls_icon_send_n);
                    }
                }
            }
        };
        if (KidsUtils.isMainThread()) {
            runnable.run();
        } else {
            Global.var.mainthreadHandler.post(runnable);
        }
    }

    public boolean isNeedBlur() {
        return mNeedBlur;
    }

    public void setNeedBlur(boolean needBlur) {
        this.mNeedBlur = needBlur;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        this.mChecked = checked;
    }

    public boolean isAnimationPlay() {
        return isAnimationPlay;
    }

    /**
     * Grows the image to MixScaleSize plus its size-based increment, and the blur view to
     * MixScaleSize alone, in 100 ms. It skips if already grown or if the image has no size yet,
     * since width and height are divisors below. The optional adapter receives the set's start and
     * end events.
     */
    public void startScaleAnimation(final AnimatorListenerAdapter adapter) {
        if (isAnimationPlay || mImageView.getWidth() == 0 || mImageView.getHeight() == 0)
            return;
        float scaleMake_X = MakeUpSize_X / mImageView.getWidth();
        float scaleMake_Y = MakeUpSize_Y / mImageView.getHeight();
        ObjectAnimator vwScaleX, vwScaleY, vwScaleX_B, vwScaleY_B;
        try {
            vwScaleX = mAnimationUtils.createAnimationF(mImageView, "scaleX", DefaultScaleSize, MixScaleSize + scaleMake_X, 100, null);
            vwScaleY = mAnimationUtils.createAnimationF(mImageView, "scaleY", DefaultScaleSize, MixScaleSize + scaleMake_Y, 100, null);
            vwScaleX_B = mAnimationUtils.createAnimationF(mBlurView, "scaleX", DefaultScaleSize, MixScaleSize, 100, null);
            vwScaleY_B = mAnimationUtils.createAnimationF(mBlurView, "scaleY", DefaultScaleSize, MixScaleSize, 100, null);
            AnimatorSet as = new AnimatorSet();
            mScaleUpSet = as;
            as.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (adapter != null) {
                        adapter.onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // At start the image shows the selected-on drawable if selected, otherwise a
                    // bold no-video drawable, and the blur view appears; isAnimationPlay becomes
                    // true only here, once the set actually starts.
                    SkinResourcesUtils.setImageResource(mImageView, mSelected ? mSelectedOnDrawableRes : AppResources.drawable.bg_point_read_no_video_blod);
                    mBlurView.setVisibility(View.VISIBLE);
                    isAnimationPlay = true;
                    if (adapter != null) {
                        adapter.onAnimationStart(animation);
                    }
                }
            });
            as.playTogether(vwScaleX, vwScaleY, vwScaleX_B, vwScaleY_B);
            as.start();
        } catch (Exception e) {
            //防止NullPointException
            SkinResourcesUtils.setImageResource(mImageView, mSelected ? mSelectedOnDrawableRes : mNormalOnDrawableRes);
        }
    }

    /**
     * Shrinks both views from their grown scales back to 1 in 100 ms. It runs only while the grown
     * state is active and the image has a size.
     */
    public void stopScaleAnimation() {
        if (!isAnimationPlay || mImageView.getWidth() == 0 || mImageView.getHeight() == 0)
            return;
        float scaleMake_X = MakeUpSize_X / mImageView.getWidth();
        float scaleMake_Y = MakeUpSize_Y / mImageView.getHeight();
        ObjectAnimator vwScaleX, vwScaleY, vwScaleX_B, vwScaleY_B;
        try {
            vwScaleX = mAnimationUtils.createAnimationF(mImageView, "scaleX", scaleMake_X + MixScaleSize, DefaultScaleSize, 100, null);
            vwScaleY = mAnimationUtils.createAnimationF(mImageView, "scaleY", scaleMake_Y + MixScaleSize, DefaultScaleSize, 100, null);
            vwScaleX_B = mAnimationUtils.createAnimationF(mBlurView, "scaleX", MixScaleSize, DefaultScaleSize, 100, null);
            vwScaleY_B = mAnimationUtils.createAnimationF(mBlurView, "scaleY", MixScaleSize, DefaultScaleSize, 100, null);
            AnimatorSet as = new AnimatorSet();
            as.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // Hiding the blur view and clearing the flag wait for the shrink to end, so
                    // the blur stays visible while it shrinks.
                    mBlurView.setVisibility(View.GONE);
                    isAnimationPlay = false;
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    // Restores the drawable for the current state: selected-on if selected, else
                    // the normal pair chosen by mOn.
                    SkinResourcesUtils.setImageResource(mImageView,
                            mSelected ? mSelectedOnDrawableRes : (mOn ? mNormalOnDrawableRes : mNormalOffDrawableRes));
                }
            });
            as.playTogether(vwScaleX, vwScaleY, vwScaleX_B, vwScaleY_B);
            as.start();
        } catch (Exception e) {
            //防止NullPointException
            SkinResourcesUtils.setImageResource(mImageView, AppResources.drawable.bg_point_read_no_video_blod);
        }
    }
}
