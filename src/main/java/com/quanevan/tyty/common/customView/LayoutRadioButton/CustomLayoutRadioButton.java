/*
 * A RadioButton that draws its check mark differently by orientation. In portrait it becomes a
 * compound drawable placed by the button_gravity attribute; in landscape a selector replaces the
 * button drawable. Touch handling is replaced. onLayout stores the view's edges, onDraw turns them
 * into a hit rectangle in local coordinates, and onTouchEvent clicks only when the finger lifts
 * inside that rectangle. Text colour follows the enabled state through default resource colours.
 * It can also follow the checked state through optional colour values set by the caller.
 */
package com.quanevan.tyty.common.customView.LayoutRadioButton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.RadioButton;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.ColorFilterUtil;

import density.DensityUtils;

import resource.ResourceUtils2;

import com.quanevan.tyty.common.app.ScreenAdapter;

/**
 * 可设置按钮图标位置，并可按状态设置文字颜色的RadioButton
 */
public class CustomLayoutRadioButton extends RadioButton {
    /**
     * Colour resource ids: index 0 is used while enabled and index 1 while disabled. The null
     * check in setEnabled covers a call made during the base constructor, before this initializer
     * has run.
     */
    private int[] defaultTextColors = {R.color.ls_color_gray, R.color.text_button_disable_color};
    /**
     * 可点击的区域
     */
    private RectF bounds;
    /**
     * 记录第几个条目
     */
    private int item;
    /**
     * 抬起时的 X 坐标
     */
    int touchX;
    /**
     * 抬起时的 Y 坐标
     */
    int touchY;
    /**
     * View 的 layout 的范围坐标
     */
    int layoutLeft;
    int layoutTop;
    int layoutRight;
    int layoutBottom;
    /**
     * view 的 measure 的大小
     */
    int measuredWidth;
    int measuredHeight;
    /**
     * 是否需要自定义的文字颜色
     */
    private boolean customTextColor;
    /**
     * Colour values, not resource ids: index 0 is for checked and index 1 for unchecked. It stays
     * null until setCustomTextColor is called, and while null setChecked leaves the text colour
     * alone.
     */
    private int[] customTextColors;

    public CustomLayoutRadioButton(Context context) {
        this(context, null);
    }

    public CustomLayoutRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLayoutRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomLayoutRadioButton);
        Drawable drawable = typedArray.getDrawable(R.styleable.CustomLayoutRadioButton_button_drawable);
        // When the attribute is absent the drawable goes on the left.
        int gravity = typedArray.getInt(R.styleable.CustomLayoutRadioButton_button_gravity, Gravity.LEFT);
        typedArray.recycle();
        setupButtonDrawable(context, drawable, gravity);
    }

    public int getItem() {
        return item;
    }

    /**
     * Replaces bounds with an empty rectangle, so after this call no touch can click until the
     * next onDraw fills it in. In portrait a missing drawable falls back to the portrait resource
     * and is sized to 36 scaled units each way. It also takes the button's tint. A gravity other
     * than the four matched values places no drawable, but the padding is still set and the
     * standard button drawable is still removed.
     */
    public void setupButtonDrawable(Context context, Drawable d, int drawableGravity) {
        bounds = new RectF();
        if (AppContext.isPortrait()) {
            if (d == null) {
                d = ResourceUtils2.getDrawable(R.drawable.ls_bg_rb_portrait);
            }
            d.setBounds(0, 0, ScreenAdapter.getInstance().getScaler().scaleWidth(36), DensityUtils.scaleHeight(36));
            d.setTintList(getButtonTintList());
            if (getButtonTintMode() != null) {
                d.setTintMode(getButtonTintMode());
            }
            if (drawableGravity == Gravity.LEFT) {
                this.setCompoundDrawables(d, null, null, null);
            } else if (drawableGravity == Gravity.RIGHT) {
                this.setCompoundDrawables(null, null, d, null);
            } else if (drawableGravity == Gravity.TOP) {
                this.setCompoundDrawables(null, d, null, null);
            } else if (drawableGravity == Gravity.BOTTOM) {
                this.setCompoundDrawables(null, null, null, d);
            }
            this.setCompoundDrawablePadding(DensityUtils.scale(20));
            // Removes the standard button drawable so only the compound drawable shows the state.
            this.setButtonDrawable(null);
        } else {
            this.setButtonDrawable(ResourceUtils2.getDrawable(R.drawable.style_user_role_selector));
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle starts at 0 because MotionEvent.getX/getY are relative to this view. For
        // example, a layout from left 100 to right 300 gives a hit width of 200.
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
        // Records the sizes from the parent's measure specs, which are limits and not the
        // dimensions this view settled on.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent is never called and every event is consumed. A click fires only on UP
        // inside bounds, and performClick does the check toggle. MOVE is ignored. A disabled
        // button consumes the events without feedback or click.
        if (!isEnabled()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                // A finger that slides out and lifts at, say, x = 250 on a 200-wide button gets no
                // click, though the pressed filter is still cleared below.
                if (bounds.contains(touchX, touchY)) {
                    performClick();
                }
                // 抬起后同样清除按下效果
            case MotionEvent.ACTION_CANCEL:
                ColorFilterUtil.clearPressedFilter(this);
                break;
            case MotionEvent.ACTION_DOWN:
                // Press feedback is applied here and removed on UP or CANCEL.
                ColorFilterUtil.setPressedFilter(this);
                AppContext.touchFeedback.onTouchDown();
                break;
        }
        return true;
    }

    @Override
    public void setBackground(Drawable background) {
        // Any background set through this method also swaps the button drawable for a transparent
        // one, which hides the standard check mark.
        setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.setBackground(background);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (customTextColors != null) {
            // Only runs once custom colours exist, so it overrides the default enabled colour
            // until setEnabled is next called.
            setTextColor(checked ? customTextColors[0] : customTextColors[1]);
        }
    }

    public void setCustomTextColor(int checkedTextColor, int uncheckedTextColor) {
        // Takes effect on the next setChecked call, not immediately.
        customTextColors = new int[]{checkedTextColor, uncheckedTextColor};
    }

    public void setCustomTextColor(boolean customTextColor) {
        this.customTextColor = customTextColor;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (defaultTextColors != null) {
            // Overwrites any custom checked colour, so calling setEnabled after setChecked returns
            // the text to the default colours.
            setTextColor(ResourceUtils2.getColor(enabled ? defaultTextColors[0] : defaultTextColors[1]));
        }
    }
}
