/*
 * Shows a progress dialog with the same dot animation and a text line that reports download
 * progress as a percentage. onCreate builds the animation and fills the text with the first label.
 * show and dismiss start and stop the animation. updateProgress turns a byte count into a label
 * and posts it to the TextView. The labels come from string resources by default. setProgressText
 * replaces them with two strings, and it must run before onCreate for its first string to appear
 * at the start.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.AnimationsContainer;

public class MProgressLoadingDialog extends ProgressDialog implements IProgressView {

    Handler handler = new Handler();
    private boolean mBeTransparent = true;
    private ImageView ivLoading;
    private AnimationsContainer.FramesSequenceAnimation mAnimation;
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
    private TextView loadingText;
    /**
     * Default labels: index 0 is shown before progress arrives, index 1 at completion, index 2 is
     * the prefix for percentages.
     */
    private String[] progressText = new String[]{SkinResourcesUtils.getString(R.string.description_jzz), SkinResourcesUtils.getString(R.string.description_load_finish),
            SkinResourcesUtils.getString(R.string.description_offline_xzz)};
    /**
     * Highest percent shown so far; updateProgress only acts when a new percent is above it, so
     * the label never moves backwards.
     */
    private float percentx10;

    /**
     * Picks the percentage prefix: 2 while the three default labels are in place, 1 once
     * setProgressText has left only two.
     */
    private int getIndex() {
        int index = 0;
        if (progressText.length >= 3)
            index = 2;
        else
            index = 1;

        return index;
    }

    public MProgressLoadingDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    public void dismiss() {
        // Exceptions from closing the dialog or stopping the animation are caught and printed.
        try {
            super.dismiss();
            mAnimation.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progressbar_2);
        setCanceledOnTouchOutside(false);

        loadingText = (TextView) findViewById(R.id.loading_text);
        ivLoading = (ImageView) findViewById(R.id.loading_bar);
        // Created on each onCreate and drawn into the loading_bar view found just above.
        mAnimation = AnimationsContainer.getInstance(getContext(), 0, 24).createFrameSequeceAnimation(ivLoading, mFrames, 24);
        // Shows the first label, the default loading text or nomalTx, until progress arrives.
        if (progressText != null)
            loadingText.setText(progressText[0]);

        if (mBeTransparent) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.dimAmount = 0.0f;
            getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public void setProgressText(String nomalTx, String speedTxt) {
        // With only two labels, getIndex returns 1, so speedTxt serves both as the percentage
        // prefix and as the completion text.
        this.progressText = new String[]{nomalTx,speedTxt};
    }

    @Override
    public void show() {
        try {
            super.show();
            mAnimation.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for back, marking the key as handled; other keys return false without going
        // to the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    @Override
    public void updateProgress(long currSize, long total) {
        if (total>0 && isShowing()) {
            final String text;
            // currSize * 100 / total is long integer division, so percent is always a whole
            // number, e.g. 50 of 200 gives 25.0.
            float percent = (currSize * 100 / total);
            // Trace with default labels: 25 of 100 gives 25, which falls to the last branch and
            // yields progressText[2] plus "25%", since 25.01 rounds to 25; 100 of 100 gives 100,
            // above 99.99, so the completion label is shown.
            if (percent > percentx10) {
                if (percent < 1) {
                    text = progressText[0];
                } else if (percent < 10) {
                    text = progressText[getIndex()] + String.format("%.0f%%", percent);
                } else if (percent > 99.99) {
                    text = progressText[1];
                } else {
                    text = progressText[getIndex()] + String.format("%.0f%%", (percent+0.01));
                }
                // Recorded before the equality check, so an unchanged label still raises the mark.
                percentx10 = percent;

                // Skips posting when the TextView already shows this text.
                if (text.equals(loadingText.getText().toString()))
                    return;
                // Either way the text is set through loadingText.post; off the main thread that
                // post is first routed through the app's main-thread handler.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    loadingText.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingText.setText(text);
                        }
                    });

                } else {
                    Global.var.mainthreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingText.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadingText.setText(text);
                                }
                            });
                        }
                    });
                }
            }
        }
    }
}
