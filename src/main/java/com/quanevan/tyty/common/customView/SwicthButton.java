/*
 * Draws a pill-shaped two-state switch. It has a rounded background whose colour follows the
 * checked flag, a one-character label on the side opposite the thumb, and a circular thumb centred
 * at thumbX. A click flips the state at once through setCheckedHash, while setChecked slides the
 * thumb with a short animation once the view has been drawn. onMeasure fixes the size from which
 * onDraw and both thumb end positions are derived. The animator and onDraw share thumbX: the
 * animator writes it on every frame and onDraw reads it.
 */
package com.quanevan.tyty.common.customView;

import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import tracking.ClickTracker;

import resources.ResourceUtils2;

public class SwicthButton extends View {

    public interface OnCheckChangedListener {
    }

    /**
     * Selects the background colour, the label text and the thumb end; changed only by setChecked
     * and setCheckedHash.
     */
    private boolean checked;

    /**
     * Set at the end of the first onDraw. Until then setChecked only stores the flag, and onDraw
     * places the thumb itself.
     */
    private boolean drawn;
    private Paint bgPaint;
    private Paint thumbPaint;
    private TextPaint textPaint;

    /**
     * Kept so that a new slide, or an instant set, can cancel a slide still running.
     */
    private ValueAnimator animator;

    private int thumbMargin;
    /** 按钮小圆圈的实际X坐标 */
    private int thumbX;

    public SwicthButton(Context context) {
        this(context, null);
    }

    public SwicthButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwicthButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setStrokeWidth(1);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setStrokeWidth(1);
        thumbPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(ResourceUtils2.getColor(R.color.app_primary_bg_color));

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(AppContext.app.screenAdapter.textScaler().scale(24));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(ResourceUtils2.getColor(R.color.app_primary_bg_color));
    }

    /**
     * Thumb centre x for the unchecked end: half the height in from the left edge, so the circle
     * sits in the rounded end. At the default 120x60 size this is 30.
     */
    private int getSwitchLeftX() {
        return getMeasuredHeight() / 2;
    }

    /**
     * Thumb centre x for the checked end; at the default size 120 - 30 = 90.
     */
    private int getSwitchRightX() {
        return getMeasuredWidth() - getMeasuredHeight() / 2;
    }

    /**
     * Each click flips the state with no animation. Registering replaces any earlier click
     * listener on this view.
     */
    public void setOnCheckChangedListener(final OnCheckChangedListener onCheckChangedListener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);

                setCheckedHash(!checked);
            }
        });
    }

    /**
     * An unchanged value does nothing. Before the first draw no animation runs; the flag is only
     * stored, and onDraw places the thumb.
     */
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            if (drawn) {
                animateThumb();
            }
        }
    }

    /**
     * Cancels any slide in progress, then jumps the thumb straight to the end for the new state
     * and redraws. It does this even when the value is unchanged.
     */
    public void setCheckedHash(boolean checked) {
            if (animator != null) {
                animator.cancel();
            }
            this.checked = checked;

            if(checked){
                thumbX = getSwitchRightX();
            }else{
                thumbX = getSwitchLeftX();
            }
            invalidate();
    }

    private void animateThumb() {
        if (animator != null) {
            animator.cancel();
        }
        // 动画过程中更新小圆圈的X坐标并重绘
        animator = ValueAnimator.ofObject(new TypeEvaluator<Integer>() {
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                thumbX = startValue + (int) ((endValue - startValue) * fraction);
                postInvalidate();
                return thumbX;
            }
        }, thumbX, checked ? getSwitchRightX() : getSwitchLeftX());
        AnimatorSet set = new AnimatorSet();
        set.setDuration(100);
        set.setInterpolator(new DecelerateInterpolator());
        set.play(animator);
        set.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Colour and label are resolved on every draw, so a state change shows on the next
        // invalidate.
        bgPaint.setColor(ResourceUtils2.getColor( checked ? R.color.spinner_item_selected_bgColor : R.color.spinner_item_unselect_bgColor));

        RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRoundRect(rectF, getMeasuredHeight() / 2, getMeasuredHeight() / 2, bgPaint);

        String string = ResourceUtils2.getString(checked ? R.string.description_shi : R.string.description_fou);
        Rect bounds = new Rect();
        // Bounds cover only the first character. They offset the centred text into the left
        // quarter when checked and the right quarter when unchecked, and lift the baseline by half
        // the glyph height.
        textPaint.getTextBounds(string, 0, 1, bounds);

        if (checked) {
            canvas.drawText(ResourceUtils2.getString(R.string.description_shi), getMeasuredWidth() / 4 + bounds.width() / 2,
                    getMeasuredHeight() / 2 + bounds.height() / 2, textPaint);
        } else {
            canvas.drawText(ResourceUtils2.getString(R.string.description_fou), getMeasuredWidth() / 4 * 3 - bounds.width() / 2,
                    getMeasuredHeight() / 2 + bounds.height() / 2, textPaint);
        }

        // The radius leaves a margin of a twentieth of the height: at height 60 the margin is 3
        // and the radius 27.
        thumbMargin = getMeasuredHeight() / 20;
        int thumbRadius = getMeasuredHeight() / 2 - thumbMargin;
        // While thumbX is still 0, as on a first draw, the thumb is put at the end for the current
        // state; after that the stored or animated x is used.
        if (checked) {
            if (thumbX == 0) {
                thumbX = getMeasuredWidth() - getMeasuredHeight() / 2;
            }
            canvas.drawCircle(thumbX, getMeasuredHeight() / 2,
                    thumbRadius, thumbPaint);
        } else {
            if (thumbX == 0) {
                thumbX = getMeasuredHeight() / 2;
            }
            canvas.drawCircle(thumbX, getMeasuredHeight() / 2,
                    thumbRadius, thumbPaint);
        }

        drawn = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec); // 宽度 的测量模式
        int widthSize = MeasureSpec.getSize(widthMeasureSpec); // 宽度 布局值
        int heightMode = MeasureSpec.getMode(heightMeasureSpec); // 高度 的测量模式
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);// 高度 布局值

        // Only an EXACTLY spec is used as given. Any other mode gets the scaled 120 by 60 default,
        // a 2:1 pill.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : AppContext.app.screenAdapter.viewScaler().scale(120) , heightMode == MeasureSpec.EXACTLY ? heightSize : AppContext.app.screenAdapter.viewScaler().scale(60));
    }
}
