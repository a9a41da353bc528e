/*
 * Builds a two-segment selector from two equal-width buttons side by side, where status 0 selects
 * teachTx and 1 selects mangeTx. setupViews must run first, because it creates both buttons and
 * their click handlers; until then every method that touches them meets null fields. setColors and
 * setBackgrounds only store values that the next applyStatus uses. A click or a switchTo call that
 * changes the status runs applyStatus to restyle both buttons, then reports the new status to the
 * listener. applyStatus called directly restyles without notifying.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import tracking.ClickTracker;

import resources.ResourceUtils2;

import y9.FontUtils;

public class SwitchButtonView extends LinearLayout {

    public interface OnSwitchListener {
        void onSwitch(int status);
    }

    private Button teachTx;
    private Button mangeTx;

    private OnSwitchListener switchListener;

    /**
     * Starts at 0, so switchTo(0) on a new view returns early. The first styling therefore needs a
     * direct applyStatus call.
     */
    private int status;

    /**
     * When false, applyStatus leaves both typefaces unchanged.
     */
    private boolean boldText;

    @ColorRes
    private int selectedColorRes;
    @ColorRes
    private int unselectedColorRes;

    private Drawable selectedBackground;
    private Drawable thumbBackground;

    /**
     * Kept because the buttons are built and font sizes looked up after construction.
     */
    private Context context;

    public SwitchButtonView(Context context) {
        this(context, null);
    }

    public SwitchButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
    }

    private void notifyListener(int status) {
        if (switchListener != null) {
            switchListener.onSwitch(status);
        }
    }

    /**
     * Each handler ignores a click on the side already selected, so the listener fires only when
     * the status changes.
     */
    private void setupClickListeners() {

        mangeTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);

                if (status == 1) {
                    return;
                }

                applyStatus(1);
                notifyListener(status);
            }
        });
        teachTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);

                if (status == 0) {
                    return;
                }

                applyStatus(0);
                notifyListener(status);
            }
        });
    }

    /**
     * The selected button gets the t2 dimension and the other gets t3. This reads status, so it
     * must run after status is updated.
     */
    public void updateTextSizes() {
        teachTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                FontUtils.getFontSize(context, status == 0 ? R.dimen.font_text_t2 : R.dimen.font_text_t3));
        mangeTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                FontUtils.getFontSize(context, status == 1 ? R.dimen.font_text_t2 : R.dimen.font_text_t3));
    }

    /**
     * Values are only stored; nothing is recoloured until the next applyStatus.
     */
    public void setColors(@ColorRes int selectedColorRes,
                          @ColorRes int unselectedColorRes,
                          boolean boldText) {
        this.selectedColorRes = selectedColorRes;
        this.unselectedColorRes = unselectedColorRes;
        this.boldText = boldText;
    }

    public void setBackgrounds(Drawable selectedBackground, Drawable thumbBackground) {
        this.selectedBackground = selectedBackground;
        this.thumbBackground = thumbBackground;
    }

    /**
     * Needs setupViews to have run, since it writes to the buttons directly.
     */
    public void setTexts(String teachTxText, String mangeTxText) {
        teachTx.setText(teachTxText);
        mangeTx.setText(mangeTxText);
    }

    public void setupViews(int outPadding) {

        mangeTx = new Button(context);
        teachTx = new Button(context);
        teachTx.setPadding(0, 0, 0, 0);
        mangeTx.setPadding(0, 0, 0, 0);
        // Both buttons share this one LayoutParams object. Width 0 with weight 1 splits the row
        // equally, and the scaled outPadding becomes the margin on every side, with the horizontal
        // margins scaled by width.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);

        layoutParams.setMargins(AppContext.app.screenAdapter.marginScaler().scaleWidth(outPadding),
                AppContext.app.screenAdapter.marginScaler().scale(outPadding), AppContext.app.screenAdapter.marginScaler().scaleWidth(outPadding),
                AppContext.app.screenAdapter.marginScaler().scale(outPadding));
        layoutParams.width = 0;
        layoutParams.weight = 1;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        teachTx.setLayoutParams(layoutParams);
        teachTx.setGravity(Gravity.CENTER);
        mangeTx.setLayoutParams(layoutParams);
        mangeTx.setGravity(Gravity.CENTER);
        teachTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                FontUtils.getFontSize(context, status == 0 ? R.dimen.font_text_t2 : R.dimen.font_text_t3));
        mangeTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                FontUtils.getFontSize(context, status == 1 ? R.dimen.font_text_t2 : R.dimen.font_text_t3));
        // 去掉自己上下的padding
        mangeTx.setIncludeFontPadding(false);
        teachTx.setIncludeFontPadding(false);
        // Removing the font padding and keeping only a scaled bottom padding of 6 replaces the
        // zero padding set above.
        mangeTx.setPadding(0, 0, 0, AppContext.app.screenAdapter.paddingScaler().scale(6));
        teachTx.setPadding(0, 0, 0, AppContext.app.screenAdapter.paddingScaler().scale(6));

        // mangeTx is added first, so it sits on the left and teachTx on the right.
        addView(mangeTx);
        addView(teachTx);

        // Handlers are attached last, once both buttons exist.
        setupClickListeners();
    }

    /**
     * Values other than 0 and 1 are ignored. An unchanged status returns without restyling or
     * notifying.
     */
    public void switchTo(int status) {
        if (status == 0) {
            if (status == this.status) {
                return;
            }

            applyStatus(0);
            notifyListener(0);
        } else if (status == 1) {
            if (status == this.status) {
                return;
            }

            applyStatus(1);
            notifyListener(1);
        }
    }

    public int getCurrentStatus() {
        return status;
    }

    /**
     * Does not compare against the current status, so calling it again re-applies the same style.
     * The chosen button gets width-scaled 42 and scaled 6 through applySize, the selected text
     * colour and no shadow. The other button gets the unselected colour, a half-alpha black shadow
     * of radius 10 and thumbBackground.
     */
    public void applyStatus(int status) {

        if (status == 0) {

            ResourceUtils2.applySize(teachTx, AppContext.app.screenAdapter.viewScaler().scaleWidth(42), AppContext.app.screenAdapter.viewScaler().scale(6));
            ResourceUtils2.setTextColor(teachTx, selectedColorRes);
            ResourceUtils2.setTextColor(mangeTx, unselectedColorRes);
            teachTx.setShadowLayer(0f, 1f, 1f, 0);
            mangeTx.setShadowLayer(10f, 1f, 1f, getResources().getColor(R.color.ls_color_half_alpha_black));
            mangeTx.setBackground(thumbBackground);
            if (boldText) {
                teachTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mangeTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        } else if (status == 1) {

            ResourceUtils2.applySize(mangeTx, AppContext.app.screenAdapter.viewScaler().scaleWidth(42), AppContext.app.screenAdapter.viewScaler().scale(6));
            ResourceUtils2.setTextColor(mangeTx, selectedColorRes);
            ResourceUtils2.setTextColor(teachTx, unselectedColorRes);
            mangeTx.setShadowLayer(0f, 1f, 1f, 0);
            teachTx.setShadowLayer(10f, 1f, 1f, getResources().getColor(R.color.ls_color_half_alpha_black));
            teachTx.setBackground(thumbBackground);
            if (boldText) {
                mangeTx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                teachTx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }

        // Stored before updateTextSizes so that the t2 size goes to the newly selected button.
        this.status = status;
        updateTextSizes();

    }

    /**
     * Null until setupViews has run.
     */
    public Button getTeachTx() {
        return teachTx;
    }

    public Button getMangeTx() {
        return mangeTx;
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnSwitchListener(OnSwitchListener switchListener) {
        this.switchListener = switchListener;
    }
}
