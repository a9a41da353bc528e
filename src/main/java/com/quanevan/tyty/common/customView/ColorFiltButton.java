package com.quanevan.tyty.common.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.ColorFilterUtil;

import resources.ResourceUtils2;

/**
 * 按下的话，改变Button的色彩: the button is tinted while pressed, and a click fires only when the
 * finger is lifted inside it. A button that cannot be clicked is drawn at half opacity.
 */
public class ColorFiltButton extends Button {

    private final RectF bounds = new RectF();
    private boolean canClick = true;
    private boolean hasAudio = true;
    private boolean clickAlpha20;

    /** The selected state last set through setSelected. */
    public boolean mIsSelected;

    public ColorFiltButton(Context context) {
        this(context, null);
    }

    public ColorFiltButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public ColorFiltButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A button that cannot be clicked lets its touches fall through to the parent.
        if (!canClick || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                applyFilter();
                setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
                resetState();
                if (bounds.contains(event.getX(), event.getY())) {
                    // The shared audio player is stopped before the click handler runs, unless
                    // setHasAudio(false) was called.
                    if (hasAudio && AppContext.audioPlayer != null) {
                        AppContext.audioPlayer.stop();
                    }
                    performClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                resetState();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Shows the pressed look: the tint, or 20% opacity after setClickAlpha20(true).
     */
    public void applyFilter() {
        if (clickAlpha20) {
            setAlpha(0.2f);
        } else {
            ColorFilterUtil.applyFilter(this);
        }
    }

    public void applyActiveStyle() {
        applyFilter();
    }

    /**
     * Takes off the pressed look.
     */
    public void resetState() {
        setPressed(false);
        if (clickAlpha20) {
            setAlpha(1f);
        }
        ColorFilterUtil.clearFilter(this);
    }

    public void refreshState() {
        resetState();
    }

    public void refresh() {
        resetState();
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    /**
     * The pressed look becomes 20% opacity instead of the tint.
     */
    public void setClickAlpha20(boolean clickAlpha20) {
        this.clickAlpha20 = clickAlpha20;
    }

    /**
     * The text shrinks to fit the button (true) or keeps its size (false).
     */
    public void setSizeToFit(boolean sizeToFit) {
        setAutoSizeTextTypeWithDefaults(sizeToFit ? AUTO_SIZE_TEXT_TYPE_UNIFORM : AUTO_SIZE_TEXT_TYPE_NONE);
    }

    @Override
    public void setSelected(boolean selected) {
        mIsSelected = selected;
        super.setSelected(selected);
    }

    /**
     * A button that cannot be clicked is disabled and drawn at half opacity.
     */
    public void setCanClickable(boolean clickable) {
        canClick = clickable;
        setEnabled(clickable);
        setAlpha(clickable ? 1f : 0.5f);
    }

    public boolean isCanClickable() {
        return canClick;
    }

    public void setCustomEnable(boolean enable) {
        setEnabled(enable);
        setAlpha(enable ? 1f : 0.5f);
    }

    public void setDark(boolean dark) {
        setAlpha(dark ? 0.5f : 1f);
    }

    public void setViewBackground(int resId) {
        ResourceUtils2.setBackground(this, resId);
    }

    public void setViewBackground(Drawable drawable) {
        setBackground(drawable);
    }

    @Override
    public void setBackground(Drawable background) {
        // The tint belongs to the old background; the new one starts untinted.
        ColorFilterUtil.clearFilter(this);
        super.setBackground(background);
    }
}
