/*
 * Shows a dialog that plays a 21-frame dot animation in an ImageView. It can leave the screen
 * behind undimmed, and it can close itself after a set number of seconds. The constructors only
 * choose the layout and the dimming. onCreate finds the ImageView and initAnimation builds the
 * animation, which show starts. dismiss stops the animation and drops it, so the next show builds
 * a fresh one. setMaxShowTime must be called before show for the auto-close timer to be scheduled.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.loadingdialog.iLoadingView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ThemeDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.AnimationsContainer;

import java.util.Timer;
import java.util.TimerTask;

public class MLoadingDialog extends ThemeDialog implements iLoadingView {
    public static final int DEFAULT_SHOW_DELAY_TIME = 1000;
    private ImageView ivLoading;
    /**
     * Layout inflated in onCreate; a layout passed to a constructor replaces it and needs a view
     * with id iv_loading for the animation and the show/hide methods to have any effect.
     */
    private int layoutId = R.layout.dialog_loading;
    private boolean mNeedShow = true;
    /**
     * When true, onCreate sets the window's dimAmount to 0 so the screen behind the dialog is not
     * darkened.
     */
    private boolean mBeTransparent = true;
    /**
     * Seconds before show closes the dialog; 0 or less, the default, schedules no timer.
     */
    private int mMaxShowTime;
    private Timer mTimer;
    private AnimationsContainer.FramesSequenceAnimation mAnimation;
    /**
     * Drawables played in array order as the animation frames.
     */
    private int[] mFrames = {
            R.drawable.loading_dots_00,
            R.drawable.loading_dots_01,
            R.drawable.loading_dots_02,
            R.drawable.loading_dots_03,
            R.drawable.loading_dots_04,
            R.drawable.loading_dots_05,
            R.drawable.loading_dots_06,
            R.drawable.loading_dots_07,
            R.drawable.loading_dots_08,
            R.drawable.loading_dots_09,
            R.drawable.loading_dots_10,
            R.drawable.loading_dots_11,
            R.drawable.loading_dots_12,
            R.drawable.loading_dots_13,
            R.drawable.loading_dots_14,
            R.drawable.loading_dots_15,
            R.drawable.loading_dots_16,
            R.drawable.loading_dots_17,
            R.drawable.loading_dots_18,
            R.drawable.loading_dots_19,
            R.drawable.loading_dots_20,
    };
    private DialogInterface.OnDismissListener onDismissListener;

    public MLoadingDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public MLoadingDialog(Context context, boolean isTransparent) {
        super(context, R.style.CustomDialog);
        this.mBeTransparent = isTransparent;
    }

    public MLoadingDialog(Context context, int layoutId) {
        super(context, R.style.CustomDialog);
        this.layoutId = layoutId;
    }

    public MLoadingDialog(Context context, boolean isTransparent, int layoutId) {
        super(context, R.style.CustomDialog);
        this.mBeTransparent = isTransparent;
        this.layoutId = layoutId;
    }

    @Override
    public void setDismissListener(DialogInterface.OnDismissListener listener)
    {
        // A null listener is stored but not registered, so a listener already set on the dialog
        // stays in place.
        this.onDismissListener = listener;
        if (listener != null)
            setOnDismissListener(listener);
    }

    private void initAnimation(){
        // Builds the animation only when none exists and only after onCreate has found the
        // ImageView; earlier calls leave mAnimation null and show then skips starting it.
        if (mAnimation == null && ivLoading != null){
            mAnimation = AnimationsContainer.getInstance(getContext(), 0, 24).createFrameSequeceAnimation(ivLoading, mFrames, 24);
        }
    }

    @Override
    public void dismiss() {
        mNeedShow = false;
        // The flag is cleared even when the dialog is not on screen, but nothing else is touched
        // in that case.
        if (!isShowing())
            return;
        // Errors from closing or stopping are caught and printed instead of reaching the caller.
        try {
            super.dismiss();
            // Clearing the animation here makes the next show build a new one through
            // initAnimation.
            if (mAnimation != null) {
                mAnimation.stop();
                mAnimation = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setDefaultXmlThemeChangeable(true);
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        setCanceledOnTouchOutside(false);
        if (mBeTransparent) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.dimAmount = 0.0f;
            getWindow().setAttributes(layoutParams);
        }
        // Looked up after setContentView; if the layout lacks this id the field stays null and no
        // animation is built.
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        initAnimation();
    }

    @Override
    public void loadingImgDismiss(){
        // INVISIBLE hides the image but keeps its space in the layout.
        if (ivLoading != null)
            ivLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadingImgShow(){
        if (ivLoading != null)
            ivLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCanCancelable(boolean cancelable) {
        this.setCancelable(cancelable);
    }

    public void setMaxShowTime(int mMaxShowTime){
        this.mMaxShowTime = mMaxShowTime;
    }

    @Override
    public void show() {
        try {
            super.show();
            // On the first show, super.show has just run onCreate, which already built the
            // animation, so this call only does work after a dismiss has cleared it.
            initAnimation();
            if (mAnimation != null)
                mAnimation.start();
            if (mMaxShowTime > 0){
                // Cancelling the earlier timer means only the timer from the latest show closes
                // the dialog.
                if (mTimer!=null){
                    mTimer.cancel();
                    mTimer = null;
                }
                mTimer = new Timer();
                // The delay is mMaxShowTime seconds in milliseconds, e.g. 3 gives 3000 ms, after
                // which dismiss runs on the Timer's own thread.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        dismiss();
                        mTimer = null;
                    }
                }, mMaxShowTime * 1000);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
