/*
 * A two-state switch drawn as a rounded track with a round slider. A touch released on an enabled
 * view flips checked, tells the listener at once and animates the slider to the other end over 300
 * ms. The track shows the open colour or gradient when checked and the close colour otherwise. The
 * slider's end positions depend on the size, so onDraw works them out on the first draw and after
 * each size change. setChecked moves the slider without animation and without a listener call.
 */
package com.quanevan.tyty.common.customView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

public class ClickSlideSwitch extends View {
    private Paint backgroundPaint;
    private Paint gradientPaint;
    private Paint sliderPaint;
    private RectF backgroundRect;
    private RectF sliderRect;
    private float radius;
    private float sliderX;
    private float leftX;
    private float rightX;
    private boolean gradientEnabled;
    private int gradientStartColor;
    private int gradientEndColor;
    private int openColor;
    private int closeColor;
    private int sliderColor;
    private boolean checked = false;
    private int sliderMargin = 0;
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;

    public ClickSlideSwitch(Context context) {
        this(context, null);
    }

    public ClickSlideSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Missing attributes default to no gradient (red to black if enabled), green open, gray close,
     * a white slider, unchecked and a slider margin of 0.
     */
    public ClickSlideSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClickSlideSwitch);
        gradientEnabled = typedArray.getBoolean(R.styleable.ClickSlideSwitch_isGradient, false);
        gradientStartColor = typedArray.getColor(R.styleable.ClickSlideSwitch_gradientBgStartColor, Color.RED);
        gradientEndColor = typedArray.getColor(R.styleable.ClickSlideSwitch_gradientBgEndColor, Color.BLACK);
        openColor = typedArray.getColor(R.styleable.ClickSlideSwitch_openBgColor, Color.GREEN);
        closeColor = typedArray.getColor(R.styleable.ClickSlideSwitch_closeBgColor, Color.GRAY);
        sliderColor = typedArray.getColor(R.styleable.ClickSlideSwitch_sliderColor, Color.WHITE);
        checked = typedArray.getBoolean(R.styleable.ClickSlideSwitch_check, false);
        sliderMargin = typedArray.getDimensionPixelSize(R.styleable.ClickSlideSwitch_sliderMargin, 0);
        typedArray.recycle();
        initPaints();
    }

    /**
     * 初始化画笔与默认状态
     */
    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStyle(Paint.Style.FILL);
        // Width and height are still 0 here before layout, so onDraw rebuilds this gradient once
        // the size is known.
        if (gradientEnabled) {
            gradientPaint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), new int[]{gradientStartColor, gradientEndColor}, null, Shader.TileMode.MIRROR));
        }
        sliderPaint = new Paint();
        sliderPaint.setAntiAlias(true);
        sliderPaint.setStyle(Paint.Style.FILL);
        sliderPaint.setColor(sliderColor);
        setChecked(checked);
    }

    /**
     * 切换状态并启动动画
     */
    private void toggle() {
        // The target end is chosen from checked before it is flipped, so a checked switch slides
        // to leftX. The animation starts from wherever sliderX is now.
        animator = ValueAnimator.ofFloat(sliderX, checked ? leftX : rightX);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sliderX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        // checked and the listener change right away, so the track colour switches on the next
        // frame while the slider is still moving.
        checked = !checked;
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Geometry is computed on the first draw, when the size is known, and again whenever the
        // size changes. Until then leftX and rightX are 0, so sliderX is set again here from checked.
        if (backgroundRect == null || backgroundRect.width() != getWidth() || backgroundRect.height() != getHeight()) {
            backgroundRect = new RectF(0, 0, getWidth(), getHeight());
            if (gradientEnabled) {
                gradientPaint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), new int[]{gradientStartColor, gradientEndColor}, null, Shader.TileMode.MIRROR));
            }
            // The slider centre travels from one radius in at each end. For example, a 100x40 view
            // gives radius 20, leftX 20 and rightX 80.
            radius = getHeight() / 2f;
            leftX = radius;
            rightX = getWidth() - radius;
            sliderX = checked ? rightX : leftX;
        }
        // 根据开关状态设置背景颜色
        if (gradientEnabled) {
            // With a gradient, only the checked state uses it. An unchecked track stays
            // closeColor.
            if (checked) {
                canvas.drawRoundRect(backgroundRect, radius, radius, gradientPaint);
            } else {
                backgroundPaint.setColor(closeColor);
                canvas.drawRoundRect(backgroundRect, radius, radius, backgroundPaint);
            }
        } else {
            backgroundPaint.setColor(checked ? openColor : closeColor);
            canvas.drawRoundRect(backgroundRect, radius, radius, backgroundPaint);
        }

        // The slider spans one radius on each side of sliderX. It is inset by the scaled
        // sliderMargin on the left and top, and by a scaled 4 on the right and bottom, with the
        // scalers read on every draw.
        sliderRect = new RectF(sliderX - radius + AppContext.instance.dimens.marginScaler().px(sliderMargin), AppContext.instance.dimens.marginScaler().px(sliderMargin), sliderX + radius - AppContext.instance.dimens
                .paddingScaler().px( 4), getHeight() - AppContext.instance.dimens.paddingScaler().px(4));
        canvas.drawRoundRect(sliderRect, radius, radius, sliderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release toggles. Returning true, also for ACTION_DOWN, is what lets the
        // ACTION_UP arrive.
        if (isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
            toggle();
        }
        return true;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            sliderX = checked ? rightX : leftX;
            invalidate();
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ClickSlideSwitch slideSwitch, boolean isChecked);
    }

}
