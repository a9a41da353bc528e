/*
 * A full-screen transparent dialog that plays a frame-by-frame book animation with a progress line
 * under it. updateProgress turns progress and total into a whole percent, drops values that are
 * not higher than the last one, and posts each new value to the dialog's Handler, where
 * setProgress picks the text. updateProgress returns early unless the dialog is showing, which
 * means onCreate has already found the text view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ThemeDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.AnimationsContainer;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

public class MBookLoadingDialog extends ThemeDialog implements IProgressView {

    private AnimationsContainer.FramesSequenceAnimation mAnimation;

    /**
     * Created on the constructing thread's Looper; percent updates are posted here, so the text
     * changes on that thread.
     */
    Handler handler = new Handler();

    private TextView mProgressTv;
    /**
     * Index 0 is the text shown below 1% and index 1 the text shown above 99.99%; both start as
     * the same resource string.
     */
    private String[] mProgressText =  new String[]{
            SkinResourcesUtils.getString(AppResources.string.description_jzz),
            SkinResourcesUtils.getString(AppResources.string.description_jzz),
    };
    public MBookLoadingDialog(@NonNull Context context) {
        super(context, AppResources.style.transparent_dialog);
    }

    /**
     * Highest whole percent shown so far. Updates that do not raise it are dropped, so the display
     * never moves back. It is reset to 0 each time the dialog is shown.
     */
    private int percentx10;
    public void updateProgress(final long progress, final long total) {
        if (total <= 0)
            return;
        if(!isShowing()) {
            return;
        }
        // The multiplication stays in long, so large byte counts do not overflow before the
        // division: 5 of 200 gives 500 / 200 = 2, shown as "2%".
        int nPercent = (int) (progress * 100 / total);
        if (nPercent <= percentx10)
            return;
        percentx10 = nPercent;
        handler.post(new Runnable() {
            @Override
            public void run() {
                setProgress(nPercent);
            }
        });
    }

    public void setProgressText(String progressText, String fallbackText){
        mProgressText = new String[]{progressText, fallbackText};
    }

    /**
     * Picks the text by range: below 1 the first text, below 10 the number alone, above 99.99 the
     * fallback text, and otherwise the number plus 0.01, rounded. With the whole percents that
     * updateProgress sends, 0 shows the first text, 42 becomes 42.01 and shows "42%", and 100
     * shows the fallback text.
     */
    private void setProgress(final float progress) {
        String text;
        if (progress < 1.f) {
            text = mProgressText[0];
        } else if (progress < 10.f) {
            text = String.format("%.0f%%", progress);
        } else if (progress > 99.99) {
            text = mProgressText[1];
        } else {
            text = String.format("%.0f%%", progress + 0.01);
        }
        mProgressTv.setText(text);
    }

    /**
     * Frame drawables listed from page 37 down to page 00.
     */
    private int[] mFrames = new int[]{
            AppResources.drawable.ani_book_page_37, AppResources.drawable.ani_book_page_36, AppResources.drawable.ani_book_page_35, AppResources.drawable.ani_book_page_34,
            AppResources.drawable.ani_book_page_33, AppResources.drawable.ani_book_page_32, AppResources.drawable.ani_book_page_31, AppResources.drawable.ani_book_page_30,
            AppResources.drawable.ani_book_page_29, AppResources.drawable.ani_book_page_28, AppResources.drawable.ani_book_page_27, AppResources.drawable.ani_book_page_26,
            AppResources.drawable.ani_book_page_25, AppResources.drawable.ani_book_page_24, AppResources.drawable.ani_book_page_23, AppResources.drawable.ani_book_page_22,
            AppResources.drawable.ani_book_page_21, AppResources.drawable.ani_book_page_20, AppResources.drawable.ani_book_page_19, AppResources.drawable.ani_book_page_18,
            AppResources.drawable.ani_book_page_17, AppResources.drawable.ani_book_page_16, AppResources.drawable.ani_book_page_15, AppResources.drawable.ani_book_page_14,
            AppResources.drawable.ani_book_page_13, AppResources.drawable.ani_book_page_12, AppResources.drawable.ani_book_page_11, AppResources.drawable.ani_book_page_10,
            AppResources.drawable.ani_book_page_09, AppResources.drawable.ani_book_page_08, AppResources.drawable.ani_book_page_07, AppResources.drawable.ani_book_page_06,
            AppResources.drawable.ani_book_page_05, AppResources.drawable.ani_book_page_04, AppResources.drawable.ani_book_page_03, AppResources.drawable.ani_book_page_02,
            AppResources.drawable.ani_book_page_01, AppResources.drawable.ani_book_page_00 
    };

    public void show() {
        try {
            // Only a fresh show resets the percent and restarts the animation; on the very first
            // show mAnimation is still null, and onCreate, run by super.show, starts the animation
            // instead.
            if (!isShowing()) {
                percentx10 = 0;
                if (mAnimation != null) {
                    mAnimation.start();
                }
            }
            super.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            super.dismiss();
            if (mAnimation != null) {
                mAnimation.stop();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Consumes the back key so the user cannot close the dialog with it; other keys return false
     * without calling super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.dialog_book_loading);

        UIUtils.dialogFullScreen(this);

        ImageView openBook = findViewById(AppResources.id.book_loading);
        AnimationsContainer container = AnimationsContainer.getInstance(this.getContext(),0,24);
        mAnimation = container.createFrameSequeceAnimation(openBook, mFrames, 24);
        mAnimation.start();

        this.mProgressTv = this.findViewById(AppResources.id.loading_progres);
        // Shows the first text straight away, since 0 falls in the range below 1.
        if (mProgressText != null) {
            setProgress(0);
        }
    }
}
