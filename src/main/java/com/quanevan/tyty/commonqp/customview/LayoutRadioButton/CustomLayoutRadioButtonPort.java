/*
 * Draws a radio button whose look depends on screen orientation and which clicks only when a touch
 * is released inside its own bounds. In portrait, the state drawable is placed as a left compound
 * drawable and the normal button drawable is removed. In other orientations, a button drawable
 * chosen by LayoutSelector is used instead. onLayout stores the layout edges, onDraw turns them
 * into a local rectangle, and onTouchEvent checks each release against that rectangle. A press
 * applies a color filter and plays a sound, and a release or cancel clears the filter. The text
 * color follows the enabled state and, once custom colors are set, the checked state.
 */
package com.quanevan.tyty.commonqp.customview.LayoutRadioButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatRadioButton;

import display.DensityUtils;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.ColorFilterUtil;

import layout.LayoutSelector;

import res.ResourceUtils2;

/**
 * Radio button that handles its own touch feedback and only clicks when the touch is released inside its bounds.
 */
public class CustomLayoutRadioButtonPort extends AppCompatRadioButton {
    /**
     * Coordinates of the most recent release, local to this view and truncated to whole pixels.
     */
    int touchX;
    int touchY;
    /**
     * Parent-relative edges from the last onLayout; onDraw uses only their differences.
     */
    int layoutLeft;
    int layoutRight;
    int layoutTop;
    int layoutBottom;
    int measuredWidth;
    int measuredHeight;


    private int item;
    // Color resource ids for the enabled and disabled state
    private int[] enabledTextColors = new int[]{R.color.ls_color_gray, R.color.text_button_disable_color};

    private boolean customTextColorEnabled;
    /**
     * Holds the checked color at index 0 and the unchecked color at index 1, as color ints rather
     * than resource ids; it stays null until setCustomTextColor(int, int) is called.
     */
    private int[] customTextColors;

    /**
     * Returned from every path of onTouchEvent. If false is returned on ACTION_DOWN, Android sends
     * no later events of that gesture, so ACTION_UP never arrives and no click happens.
     */
    private boolean consumeEvent = true;

    public CustomLayoutRadioButtonPort(Context context) {
        super(context);
        initStyle(context);
    }

    public CustomLayoutRadioButtonPort(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(context);
    }

    public CustomLayoutRadioButtonPort(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle(context);
    }

    /**
     * Stays empty until the first onDraw, and RectF.contains is false for an empty rect, so a
     * release before the first draw never clicks.
     */
    private RectF bounds;
    public void initStyle(Context context) {
        bounds = new RectF();

        if( AppContext.isPortrait() ) {
            Drawable drawable = ResourceUtils2.getDrawable(R.drawable.ls_bg_rb_portrait);
            // setCompoundDrawables uses the drawable's own bounds, so they must be set first, here
            // to a scaled 40 by 40 box.
            drawable.setBounds(0, 0, DensityUtils.scaleWidth(40), DensityUtils.scaleHeight(40));
            // Copies the button's tint list and, when one is set, its tint mode, so the compound
            // drawable is tinted the way the button drawable would be.
            drawable.setTintList(getButtonTintList());
            if(getButtonTintMode() != null) {
                drawable.setTintMode(getButtonTintMode());
            }
            setCompoundDrawables(drawable, null, null, null);
            setCompoundDrawablePadding(DensityUtils.scale(20));

            setButtonDrawable(null);
        } else {
            int resId = LayoutSelector.select(R.drawable.ls_bg_rb, R.drawable.ls_bg_rb_portrait);
            setButtonDrawable(ResourceUtils2.getDrawable(resId));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Turns the layout edges into local coordinates to match MotionEvent.getX/getY. For
        // example, left 100, right 340, top 50 and bottom 130 give the rect 0, 0, 240, 80.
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent is never called, so performClick() on release is the only way this
        // view clicks or toggles. A disabled button gives no feedback and no click.
        if (!isEnabled()) {
            return consumeEvent;
        }
        // Moves and all other actions fall through with no effect; getActionMasked strips the
        // pointer index bits.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ColorFilterUtil.applyColorFilter(this);
                AppContext.clickSound.play();
                break;
            case MotionEvent.ACTION_UP:
                touchX = (int) event.getX();
                touchY = (int) event.getY();

                // A finger dragged off the view before lifting, for example to x = 260 on a
                // 240-wide view, gives no click, but the filter below is still cleared.
                if (bounds.contains(touchX, touchY)) {
                    performClick();
                }

                ColorFilterUtil.clearColorFilter(this);
                break;
            case MotionEvent.ACTION_CANCEL:
                ColorFilterUtil.clearColorFilter(this);
                break;
        }

        return consumeEvent;
    }

    public int getItem() {
        return this.item;
    }

    @Override
    public void setBackground(Drawable background) {
        // Replaces the state drawable with a transparent one, so only the given background shows
        // as the button's look.
        setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.setBackground(background);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);

        // When custom colors are set, whichever of setChecked or setEnabled runs last decides the
        // text color.
        if (customTextColors != null) {
            if (checked) {
                setTextColor(customTextColors[0]);
            } else {
                setTextColor(customTextColors[1]);
            }
        }
    }

    public void setCustomTextColor(boolean customTextColorEnabled) {
        this.customTextColorEnabled = customTextColorEnabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (enabledTextColors != null) {
            int colorId = enabled ? enabledTextColors[0] : enabledTextColors[1];
            setTextColor(ResourceUtils2.getColor(colorId));
        }
    }

    public void setCustomTextColor(int checkedColor, int uncheckedColor) {
        // Only stores the colors; they take effect on the next setChecked call.
        customTextColors = new int[]{checkedColor, uncheckedColor};
    }

    public void setConsumeEvent(boolean consumeEvent) {
        this.consumeEvent = consumeEvent;
    }
}
