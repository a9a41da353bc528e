/*
 * A TextView that gives press feedback by changing its text colour rather than by applying a
 * filter. ACTION_DOWN switches to the flag colour. ACTION_UP or ACTION_CANCEL restores white or
 * the stress colour, depending on useWhite. A lift inside the bounds rebuilt on each onDraw also
 * performs a click and stops the shared audio player. A disabled view turns gray, and setClickable
 * only toggles whether touches give feedback.
 */
package com.quanevan.tyty.common.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import resource.ResourceUtils2;

/**
 * 按下的话，改变textView的颜色
 */

public class ColorFiltTextView extends TextView {

    int layoutLeft, layoutTop, layoutRight, layoutBottom;
    int measuredWidth, measuredHeight;
    int touchX, touchY;

    /**
     * Static, so both colours are resolved once, when the class is first initialised, and shared
     * by every instance.
     */
    private static final int stressColor = ResourceUtils2.getColor(R.color.text_stress_color);
    private static final int whiteColor = ResourceUtils2.getColor(R.color.white);

    /**
     * Chooses the resting colour: white when true, the stress colour when false.
     */
    private boolean useWhite = false;

    public ColorFiltTextView(Context context) {
        this(context, null);
    }

    /**
     * Changed only through setClickable; when false, touches are swallowed with no colour change
     * and no click.
     */
    boolean clickEnabled = true;

    private RectF bounds = new RectF();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Refreshed on each draw from the last layout. It stays empty until then, so no click
        // fires before the first draw.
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
        // Both early returns report the event as consumed, so a disabled or non-clickable view
        // still keeps the touch from its parent.
        if (!isEnabled()) return true;
        if (!clickEnabled) return true;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setTextColor(ResourceUtils2.getColor(R.color.text_flag_color));
                break;

            case MotionEvent.ACTION_UP:
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                if (bounds.contains(touchX,touchY)) {
                    performClick();
                    // The player is stopped only after a click inside the bounds.
                    AppContext.audioPlayer.stop();
                }

                setTextColor(useWhite?whiteColor:stressColor);
                break;

            case MotionEvent.ACTION_CANCEL:
                setTextColor(useWhite?whiteColor:stressColor);
                break;
        }



        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Re-enabling picks white or the stress color, depending on useWhite.
        setTextColor(enabled? (useWhite?whiteColor:stressColor):ResourceUtils2.getColor(R.color.ls_color_gray));
    }

    public ColorFiltTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initialisers have run by this point, so useWhite is false and the stress colour is
        // set.
        setTextColor(useWhite?whiteColor:stressColor);
    }

    public ColorFiltTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(useWhite?whiteColor:stressColor);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Does not call super, so View's clickable flag is unchanged; only the local feedback flag
        // moves.
        clickEnabled = clickable;
    }

    public void setTextColorDefault(){
        // Uses the stress colour even when useWhite is set.
        setTextColor(stressColor);
    }

    public void setmUseWhite(boolean useWhite){
        this.useWhite = useWhite;

        // Applied at once, so the new resting colour shows without waiting for a touch.
        setTextColor(useWhite?whiteColor:stressColor);
    }
}
