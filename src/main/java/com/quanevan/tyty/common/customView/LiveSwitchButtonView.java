/*
 * Builds a two-button toggle inside a horizontal row, where the first button selects status 0 and
 * the second selects status 1. A host sets colors and backgrounds, then calls init to create the
 * buttons and updateStatus to paint the initial selection. A click on the unselected button either
 * applies the new status at once or, when a confirm listener is set, gives that listener a
 * callback that applies it later. The click handlers and updateStatus share currentStatus, the
 * styling fields and both buttons, and applying a status repaints before the switch listener is
 * told.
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

import com.quanevan.common.app.eLan;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import tracker.ClickTracker;
import uiutils.FontUtils;

public class LiveSwitchButtonView extends LinearLayout {


    public interface OnSwitchListener {
        void onSwitched(int status);
    }

    public interface OnConfirmedCallback {
        void onConfirm();
    }

    public interface OnClickEnSureListener {
        void onEnsure(int status, OnConfirmedCallback switchStatusCallback);
    }


    /**
     * Both buttons stay null until init runs, so init must come before updateStatus, before any
     * click and before the getters are used.
     */
    private Button openButton, offButton;
    /**
     * This starts at 0 until updateStatus sets it, so before any update a click on the first
     * button is ignored as already selected.
     */
    private int currentStatus;
    private OnSwitchListener switchListener;
    private OnClickEnSureListener clickEnSureListener;
    private final Context context;

    public LiveSwitchButtonView(Context context) {
        this(context, null);
    }

    public LiveSwitchButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveSwitchButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void notifySwitch(int status) {
        if (switchListener != null) {
            switchListener.onSwitched(status);
        }
    }

    private void bindClicks() {
        openButton.setOnClickListener(view -> onOpenClick(view));
        offButton.setOnClickListener(view -> onOffClick(view));
    }

    /**
     * Every click is tracked, even one on the already selected button, before the early return.
     * With a confirm listener, nothing changes unless that listener calls onConfirm, which it may
     * do later or never.
     */
    private void onOpenClick(View view) {
        ClickTracker.onClick(view);
        if (currentStatus == 0) {
            return;
        }
        if (clickEnSureListener != null) {
            clickEnSureListener.onEnsure(0, new OnConfirmedCallback() {
                @Override
                public void onConfirm() {
                    updateStatus(0);
                    notifySwitch(0);
                }
            });
        } else {
            updateStatus(0);
            notifySwitch(0);
        }
    }

    /**
     * Mirrors onOpenClick for status 1.
     */
    private void onOffClick(View view) {
        ClickTracker.onClick(view);
        if (currentStatus == 1) {
            return;
        }
        if (clickEnSureListener != null) {
            clickEnSureListener.onEnsure(1, new OnConfirmedCallback() {
                @Override
                public void onConfirm() {
                    updateStatus(1);
                    notifySwitch(1);
                }
            });
        } else {
            updateStatus(1);
            notifySwitch(1);
        }
    }

    private int selectedTextColor, unselectedTextColor;
    private boolean bold;

    /**
     * This only stores the values. They take effect on the next updateStatus call, so call this
     * before painting the initial status.
     */
    public void setTextStyle(int selectedTextColor, int unselectedTextColor, boolean bold) {
        this.selectedTextColor = selectedTextColor;
        this.unselectedTextColor = unselectedTextColor;
        this.bold = bold;
    }

    private Drawable selectedBackground, unselectedBackground;

    /**
     * As with setTextStyle, these drawables are applied only by the next updateStatus call.
     */
    public void setBackgrounds(Drawable buttonSelected, Drawable buttonUnselected) {
        this.selectedBackground = buttonSelected;
        this.unselectedBackground = buttonUnselected;
    }

    public void init(int size) {
        openButton = new Button(context);
        offButton = new Button(context);
        openButton.setPadding(0, 0, 0, 0);
        offButton.setPadding(0, 0, 0, 0);
        // Both buttons share one LayoutParams instance. Width 0 with weight 1 splits the row into
        // equal halves, and each half gets a scaled margin of 10 on its left and right.
        LayoutParams param = new    LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        param.setMargins(AppContext.global.layout.getScaler().scale(10), 0, AppContext.global.layout.getScaler().scale(10), 0);
        param.width = 0;
        param.weight = 1;
        param.height = ViewGroup.LayoutParams.MATCH_PARENT;
        openButton.setLayoutParams(param);
        openButton.setGravity(Gravity.CENTER);
        offButton.setLayoutParams(param);
        offButton.setGravity(Gravity.CENTER);
        // The text size comes from one of two dimension resources, chosen by the language setting,
        // and FontUtils converts it to pixels.
        if (AppContext.KidsSetting2.language==eLan.ch){
            openButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(context, R.dimen.text_button_normal_font_small));
            offButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(context, R.dimen.text_button_normal_font_small));
        }else {
            openButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(context, R.dimen.text_button_name_mini_font));
            offButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(context, R.dimen.text_button_name_mini_font));
        }
        addView(openButton);
        addView(offButton);
        bindClicks();
    }

    /**
     * Values other than 0 and 1 change nothing, not even currentStatus. Typefaces are set only
     * when bold is true; otherwise the buttons keep whatever typeface they had.
     */
    public void updateStatus(int status) {
        if (status == 1) {
            offButton.setBackground(selectedBackground);
            offButton.setTextColor(selectedTextColor);
            openButton.setTextColor(unselectedTextColor);
            openButton.setBackground(unselectedBackground);
            if (bold) {
                offButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                openButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            currentStatus = status;
        } else if (status == 0) {
            openButton.setBackground(selectedBackground);
            openButton.setTextColor(selectedTextColor);
            offButton.setTextColor(unselectedTextColor);
            offButton.setBackground(unselectedBackground);
            if (bold) {
                openButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                offButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            currentStatus = status;
        }
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public Button getmOff() {
        return offButton;
    }

    public Button getmOpen() {
        return openButton;
    }

    public void setOnClickEnSureListener(OnClickEnSureListener enSureListener) {
        this.clickEnSureListener = enSureListener;
    }

    public void setOnSwitchListener(OnSwitchListener switchListener) {
        this.switchListener = switchListener;
    }
}
