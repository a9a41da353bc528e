/*
 * An ImageView that tints itself while pressed and can draw one line of white text centred over
 * its image. On ACTION_DOWN a press applies a filter through ColorFilterUtil, which is cleared on
 * ACTION_UP or ACTION_CANCEL. On release the view also stops the shared audio player when hasAudio
 * is set, and it performs a click only if the lift point lies inside the local bounds that onDraw
 * rebuilds from the last onLayout. onSizeChanged picks the text size from the view's smaller side,
 * and each image or background setter clears the filter around the change.
 */
package com.quanevan.tyty.common.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.ColorFilterUtil;

import display.DensityUtils;

/**
 * 按下的话，改变ImageView的色彩
 */

public class ColorFiltImageView extends ImageView {

    /**
     * When false, onDraw skips the ImageView drawing, so only the overlay text is painted.
     */
    public boolean showImage = true;
    /**
     * Parent-relative edges from the last onLayout; their differences give the view's width and
     * height for bounds.
     */
    int layoutLeft, layoutTop, layoutRight, layoutBottom;
    protected int touchX, touchY;
    /**
     * Local rectangle from (0,0) to the view's size, refreshed on each draw; ACTION_UP uses it to
     * decide whether a lift counts as a click.
     */
    protected RectF bounds = new RectF();
    protected Rect textBounds = new Rect();
    private Paint textPaint = new Paint();
    /**
     * Starts at 30 px and is replaced in onSizeChanged when the smaller side falls in one of its
     * bands.
     */
    private float textSize = 30f;
    private String text;

    int measuredWidth,measuredHeight;

    public ColorFiltImageView(Context context) {
        this(context, null);
    }

    public ColorFiltImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public void clearText() {
        // With null text, drawText returns early on the next draw.
        text = null;
        invalidate();
    }

    protected void drawText(Canvas canvas) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Text is centred by its glyph box, not its font metrics. top is negative above the
        // baseline, so subtracting the box's middle from half the height lowers the baseline. For
        // top -22, bottom 0 and a height of 100, dCenter is -11 and the baseline lands at 61.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        //画字
        float top = textBounds.top;
        float bottom = textBounds.bottom;
        float dCenter = (top + bottom) / 2;
        float centerX = getWidth() / 2f;  //baseline的x坐标，居中
        float baseLineY = getHeight() / 2f - dCenter;  //居中
        canvas.drawText(text, centerX, baseLineY, textPaint);
    }

    protected void updateBounds() {
        //保存坐标
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = layoutRight - layoutLeft;
        bounds.bottom = layoutBottom - layoutTop;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showImage){
            super.onDraw(canvas);
        }

        // Until the first draw, bounds is empty, so no ACTION_UP can trigger a click.
        updateBounds();

        drawText(canvas);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutLeft = left;
        layoutTop = top;
        layoutRight = right;
        layoutBottom = bottom;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the raw spec sizes, which can differ from the measured size that onSizeChanged
        // reads.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);

        //所有值基于60dp
        float k = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // Bands are checked in ascending order: up to scale(60), then scale(75), then scale(60)
        // times 2, 3 and 4. A k of 60 px in the first band gives 60/75*30 = 24. Above the last
        // band, textSize keeps its previous value.
        if (k <= DensityUtils.scale(60)) {
            textSize =  (k/75f) * 30f;

        }else if (k <= DensityUtils.scale(75)){
            // The 75 band uses the font_size_t4 dimension, passed through the app's font helper,
            // instead of a ratio of k.
            textSize = AppContext.AppFlags.screenHelper.getFontHelper().scale(getResources().getDimensionPixelOffset(R.dimen.font_size_t4));
        } else if (k <= DensityUtils.scale(60) * 2) {
            textSize = (k/75f) * 20f;
        } else if (k <= DensityUtils.scale(60) * 3) {
            textSize = (k/75f) * 15f;
        } else if (k <= DensityUtils.scale(60) * 4) {
            textSize = (k/75f) * 10f;
        }
        // Set on the paint here so the next drawText uses it; the constructor set the initial 30.
        textPaint.setTextSize(textSize);
    }

    private boolean hasAudio = true;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines ACTION_DOWN, so a non-clickable view gets no later events of
        // that gesture and no filter is applied.
        if (!isClickable()) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ColorFilterUtil.applyFilter(this);
                break;

            case MotionEvent.ACTION_UP:
                if (hasAudio) {
                    // A null player is skipped. hasAudio is true by default and setHasAudio can
                    // turn this stop off.
                    if (AppContext.audioPlayer != null) {
                        AppContext.audioPlayer.stop();
                    }
                }

                // Event coordinates are local to the view, matching bounds, which starts at (0,0).
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                if (bounds.contains(touchX, touchY)) {
                    performClick();
                }
                // The filter is cleared whether or not the lift was inside, so a release after
                // dragging off still restores the image.
                ColorFilterUtil.clearFilter(this);
                break;

            case MotionEvent.ACTION_CANCEL:
                ColorFilterUtil.clearFilter(this);
                break;
        }

        // super.onTouchEvent is never called, so the standard pressed state and long clicks do not
        // run for this view.
        return true;
    }
    /**
     * true dims the view to half opacity and false restores full opacity. This overloads
     * View.setAlpha(float) rather than overriding it.
     */
    public void setAlpha(boolean enable) {
        if (enable){
            setAlpha(0.5f);
        }else {
            setAlpha(1f);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // The filter is cleared on both sides of the swap, as after a press, so a tint from an
        // earlier ACTION_DOWN is dropped around the new drawable.
        ColorFilterUtil.clearFilter(this);
        super.setBackground(background);
        ColorFilterUtil.clearFilter(this);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Same clearing around the change as setBackground.
        ColorFilterUtil.clearFilter(this);
        super.setBackgroundDrawable(background);
        ColorFilterUtil.clearFilter(this);
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Same clearing around the change as setBackground.
        ColorFilterUtil.clearFilter(this);
        super.setBackgroundResource(resid);
        ColorFilterUtil.clearFilter(this);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Besides the clickable flag, this ties enabled state, focus in touch mode and alpha to
        // it. false gives a disabled, half-transparent view; true gives an enabled, fully opaque
        // one.
        super.setClickable(clickable);
         if (!clickable){
             setEnabled(false);
             setFocusableInTouchMode(false);
             setAlpha(0.5f);
        }else {
             setEnabled(true);
             setFocusableInTouchMode(true);
             setAlpha(1f);
        }
    }

    /**
     * Same state changes as setClickable, but alpha is left as it is.
     */
    public void setClickableNoAlpha(boolean clickable) {
        super.setClickable(clickable);
        if (!clickable){
            setEnabled(false);
            setFocusableInTouchMode(false);
        }else {
            setEnabled(true);
            setFocusableInTouchMode(true);
        }
    }

    /**
     * Same state changes as setClickable, but alpha is always reset to fully opaque.
     */
    public void setClickableWithOutAlpha(boolean clickable) {
        super.setClickable(clickable);
        setEnabled(clickable);
        setFocusableInTouchMode(clickable);
        setAlpha(1f);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // Same clearing around the change as setBackground.
        ColorFilterUtil.clearFilter(this);
        super.setImageDrawable(drawable);
        ColorFilterUtil.clearFilter(this);
    }

    @Override
    public void setImageResource(int resId) {
        ColorFilterUtil.clearFilter(this);
        super.setImageResource(resId);
        ColorFilterUtil.clearFilter(this);
    }

    public void setText(String text) {
        // Null or empty text draws nothing; invalidate schedules onDraw so the change shows.
        this.text = text;
        invalidate();
    }

    public ColorFiltImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The shorter constructors chain here, so the paint is set up once: white, centre-aligned,
        // at the starting 30 px size.
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth(8f);
    }

    public void refreshState() {
        // Clears the press filter outside of a touch event.
        ColorFilterUtil.clearFilter(this);
    }

    public void setHasAudio(boolean hasAudio){
        this.hasAudio = hasAudio;
    }
}
