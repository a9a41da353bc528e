/*
 * A CheckBox that handles its own touches. A press applies ColorFilterUtil's filter and plays the
 * click feedback, and a release removes the filter and calls performClick when the point lies
 * inside the view. onLayout records the position in the parent, and onDraw turns it into rect in
 * local coordinates for that test. setClickable also sets the enabled state, touch focus and
 * alpha, and a disabled box ignores touches.
 */
package com.quanevan.tyty.common.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.ColorFilterUtil;

public class ColorFiltCheckBox extends CheckBox {
    final static String TAG = "ColorFiltCheckBox";
    int touchX;
    int touchY;
    int measuredWidth;
    int measuredHeight;
    /**
     * Position in the parent, taken from onLayout. Only the differences are used, as the width and
     * height of rect.
     */
    int left;
    int top;
    int right;
    int bottom;
    private boolean pressed = false;
    private boolean enabled = true;
    private RectF rect = new RectF();

    public ColorFiltCheckBox(Context context) {
        super(context, null);
    }

    public ColorFiltCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // rect uses the view's own coordinates, matching event.getX and getY. Before the first
        // draw it is empty, so no release counts as inside.
        rect.left = 0;
        rect.top = 0;
        rect.right = this.right - this.left;
        rect.bottom = this.bottom - this.top;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, returning false hands the gesture to the parent and no filter is applied.
        if (!enabled) {
            return false;
        }

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                ColorFilterUtil.setFilter(this);
                AppContext.clickFeedback.play();
                pressed = true;
                Log.i(TAG, "ACTION_DOWN setFilter");
                break;
            // No break here: after the click test, control falls into ACTION_CANCEL, so the filter
            // is removed in every case.
            case MotionEvent.ACTION_UP:
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                if (rect.contains(touchX, touchY)) {
                    performClick();
                }
            case MotionEvent.ACTION_CANCEL:
                ColorFilterUtil.removeFilter(this);
                pressed = false;
                Log.i(TAG, "ACTION_CANCEL removeFilter");
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public void setChecked(boolean checked) {
        // A click from onTouchEvent toggles the box while pressed is still true. The filter is
        // therefore lifted around super.setChecked and put back, and the ACTION_CANCEL branch
        // removes it afterwards.
        if (pressed) {
            ColorFilterUtil.removeFilter(this);
        }
        super.setChecked(checked);
        if (pressed) {
            ColorFilterUtil.setFilter(this);
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        // A box that is not clickable is also disabled, so onTouchEvent ignores touches, and it is
        // drawn half transparent. Making it clickable restores both.
        super.setClickable(clickable);
        if (!clickable) {
            setEnabled(false);
            setFocusableInTouchMode(false);
            setAlpha(0.5f);
        } else {
            setEnabled(true);
            setFocusableInTouchMode(true);
            setAlpha(1f);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Mirrors the state into enabled, the flag that onTouchEvent checks.
        super.setEnabled(enabled);
        this.enabled = enabled;
    }
}
