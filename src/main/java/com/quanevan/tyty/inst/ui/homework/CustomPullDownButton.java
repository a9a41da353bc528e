/*
 * A pull-down button that centers a text label and an arrow image inflated from a layout, styles
 * both from XML attributes when it is built, plays a click sound when a touch is released, and
 * rotates the arrow to show its state. The constructors that receive attributes read them into
 * fields before initViews applies them. setButtonStatus and setButtonArrowStatus both write the
 * same flag that getButtonStatus returns, but each turns the arrow to its own pair of angles. The
 * remaining setters change the label or arrow after construction.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import screenadapter.DensityUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import layout.LayoutSelector;
import res.ResourceUtils2;

import util.FontUtils;

public class CustomPullDownButton extends AutoLinearLayout {

    private TextView textView;
    private View contentView;
    private ImageView arrowView;

    /**
     * Starts empty so the one-argument constructor shows no text; readAttributes replaces it, and
     * TypedArray.getString gives null when the attribute is absent.
     */
    private String defaultText = "";
    private int defaultTextColor;
    private int defaultTextSize;
    private int arrowResId;
    private boolean showArrow;
    private Context context;

    private boolean buttonStatus = false;

    /**
     * With no attributes, the fields keep their Java defaults: showArrow is false, so the arrow is
     * hidden, and defaultTextSize is 0, so initViews uses the fallback font size.
     */
    public CustomPullDownButton(Context context) {
        super(context);
        // Stored before initViews, because initViews inflates through this.context.
        this.context = context;
        initViews(context);
    }

    public CustomPullDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Must run before initViews, which copies these fields into the views; in the reverse
        // order the defaults would be shown.
        readAttributes(context, attrs);
        initViews(context);
    }

    public CustomPullDownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        readAttributes(context, attrs);
        initViews(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomPullDown);
        defaultText = a.getString(R.styleable.CustomPullDown_default_text);
        defaultTextColor = a.getColor(R.styleable.CustomPullDown_default_text_color, ResourceUtils2.getColor(R.color.list_header_text_color));
        showArrow = a.getBoolean(R.styleable.CustomPullDown_show_pull_down_img, true);
        // -1 marks "not set"; initViews uses the scaled size only when this is above 0.
        defaultTextSize = a.getDimensionPixelSize(R.styleable.CustomPullDown_default_text_size, -1);
        // -1 marks "no custom arrow", so initViews skips the arrow image step.
        arrowResId = a.getResourceId(R.styleable.CustomPullDown_default_image_arrow, -1);
        a.recycle();
    }

    private void initViews(Context context) {
        setGravity(Gravity.CENTER);
        // Inflated with no parent and then added with addView below, so the child gets this
        // layout's default params.
        contentView = LayoutInflater.from(this.context).inflate(R.layout.custom_pull_down_button, null);
        textView = contentView.findViewById(R.id.tv_text);
        arrowView = contentView.findViewById(R.id.iv_arrow);
        textView.setText(defaultText);
        textView.setTextColor(defaultTextColor);

        if (defaultTextSize > 0) {
            // An explicit attribute size is passed through the app font scaler and applied in
            // pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContext.AppFlags.screenAdapter.fontScaler().scaleSize(defaultTextSize));
        } else {
            // Otherwise a dimension chosen by LayoutSelector is turned into a pixel size by
            // FontUtils.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(context, LayoutSelector.select(R.dimen.text_list_header_font, R.dimen.font_text_t5)));
        }

        arrowView.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        // A custom arrow is applied only when the host is a BaseActivity; any exception is printed
        // and swallowed so construction still finishes.
        if (arrowResId != -1) {
            try {
                if (getContext() instanceof BaseActivity) {
                    ((BaseActivity) getContext()).applyArrowImage(arrowView, arrowResId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        addView(contentView);
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP has an effect, the sound; every event still goes to super so normal click
        // handling is kept.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_UP:
                AppConfig.clickSound.play();
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setButtonArrowStatus(boolean status) {
        // Shares the flag with setButtonStatus, but uses 90 for true and -90 for false instead of
        // 180 and 0.
        buttonStatus = status;
        if (status) {
            arrowView.setRotation(90);
        } else {
            arrowView.setRotation(-90);
        }
    }

    public void setButtonEnabled(boolean enabled) {
        setEnabled(enabled);
        // Enabling shows the arrow even when the show_pull_down_img attribute hid it at
        // construction.
        arrowView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public boolean getButtonStatus() {
        return buttonStatus;
    }

    public void setButtonStatus(boolean status) {
        buttonStatus = status;
        if (status) {
            arrowView.setRotation(180);
        } else {
            arrowView.setRotation(0);
        }
    }

    public void setButtonStyle() {
        // Replaces this view's own params with MATCH_PARENT in both directions and a 20dp right
        // margin converted to pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.rightMargin = DensityUtils.dpToPx(20);
        setGravity(Gravity.CENTER);
        setLayoutParams(params);
    }

    public void setButtonTextColor(int color) {
        this.textView.setTextColor(color);
    }

    public void setButtonText(String text) {
        this.textView.setText(text);
    }

    public void setButtonTextSize(int size) {
        // The size is taken as raw pixels and not passed through the font scaler used in
        // initViews.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setButtonMaxEms(int ems) {
        this.textView.setMaxEms(ems);
    }

    public void setRightArrow(Drawable drawable, int rotation) {
        // The given rotation replaces any angle set by the status setters, and the drawable
        // replaces the arrow image from initViews.
        this.arrowView.setRotation(rotation);
        this.arrowView.setImageDrawable(drawable);
    }


}
