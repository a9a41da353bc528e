/*
 * An AppCompatTextView whose press feedback comes from ColorFilterUtil's text filter, applied on
 * ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL. A lift inside the bounds rebuilt on each
 * onDraw performs a click and stops the shared audio player. On a tablet, as judged by
 * FontUtils.isPad, setBackgroundDrawable resizes the layers of a LayerDrawable background to fixed
 * dp sizes from layerDimension before passing it on. setClickable only toggles the touch feedback
 * flag.
 */
package com.quanevan.tyty.common.customView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.ColorFilterUtil;

import utils.FontUtils;

/**
 * 按下的话，改变textView的颜色
 */

public class ColorFilterTextView extends AppCompatTextView {

    int layoutLeft, layoutTop, layoutRight, layoutBottom;
    int measuredWidth, measuredHeight;
    int touchX, touchY;

    private boolean useWhite = false;

    public ColorFilterTextView(Context context) {
        this(context, null);
    }

    /**
     * Cleared by setClickable; when false, every touch is consumed with no filter and no click.
     */
    boolean clickEnabled = true;

    private RectF bounds = new RectF();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Empty until the first draw after layout, so earlier lifts never click.
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = layoutRight - layoutLeft;
        bounds.bottom = layoutBottom - layoutTop;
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

        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both guards still return true, so a disabled view keeps the gesture from its parent.
        if (!isEnabled()) return true;
        if (!clickEnabled) return true;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ColorFilterUtil.applyTextFilter(this);
                break;

            case MotionEvent.ACTION_UP:
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                if (bounds.contains(touchX,touchY)) {
                    performClick();
                    AppContext.audioPlayer.stop();
                }
                // Cleared after every lift, whether inside or outside the bounds.
                ColorFilterUtil.clearTextFilter(this);
                break;

            case MotionEvent.ACTION_CANCEL:
                ColorFilterUtil.clearTextFilter(this);
                break;
        }



        return true;
    }


    @Override
    public void setBackgroundDrawable(Drawable background) {
        //适配大屏幕点击效果减小
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
            // isPad needs an Activity; with any other kind of context the resize is skipped.
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();

                boolean isPad = FontUtils.isPad(activity);
                if (isPad){
                    if(background instanceof  LayerDrawable){
                        LayerDrawable d = (LayerDrawable) background;
                        for (int i = 0; i < d.getNumberOfLayers(); i++) {
                            int h = d.getLayerHeight(i);
                            // Only layers whose height is above 0 are changed. Any such layer
                            // other than 2 or 3 gets width 0 and a left inset of 0.
                            if (h > 0) {
                                // The values from layerDimension are already converted to pixels.
                                // Layer 3 gets width 27dp, height 9dp, left 42dp and top 10.5dp.
                                d.setLayerWidth(i, layerDimension("width", i));
                                d.setLayerHeight(i, layerDimension("height", i));

                                d.setLayerInsetLeft(i, layerDimension("left", i));
                                d.setLayerInsetTop(i, layerDimension("top", i));
                            }
                        }
                    }

                }
            }

        }

        // Reached on every path, so the background is always set, whether resized or not.
        super.setBackgroundDrawable(background);
    }

    public ColorFilterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorFilterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Does not call super, so View's own clickable flag keeps its value.
        clickEnabled = clickable;
    }

    /**
     * Width is 9 for layer 2 and 27 for layer 3. Left is 28 for layer 2 and 42 for layer 3. Height
     * is always 9 and top is always 10.5. Values are in dp and are returned rounded to pixels.
     * Other layers and unknown types get 0.
     */
    private int layerDimension(String type, int id) {
        // Starts at 0, so an unknown type returns 0 px.
        float dp = 0.0f;
        switch (type) {
            case "width":
                switch (id) {
                    case 2:
                        dp = 9.0f;
                        break;
                    case 3:
                        dp = 27.0f;
                        break;
                    default:
                        dp = 0.0f;
                        break;
                }
                break;
            case "height":
                dp = 9.0f;
                break;
            case "left":
                switch (id) {
                    case 2:
                        dp = 28.0f;
                        break;
                    case 3:
                        dp = 42.0f;
                        break;
                    default:
                        dp = 0.0f;
                        break;
                }
                break;
            case "top":
                dp = 10.5f;
                break;
            default:
                break;
        }
        // Converts dp to px, rounding by adding 0.5 before truncation. 27 dp at density 1.5 is
        // 40.5, plus 0.5 gives 41 px; 10.5 dp at density 2 is 21, giving 21 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

}
