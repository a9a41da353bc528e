/*
 * Draws a translucent target made of stacked circles. The first is a white disc with the inscribed
 * radius. Two smaller filled discs, at 0.756 and 0.512 of the radius, add translucency, and an
 * opaque white disc sits at 0.289. A fixed label is centred below them. onMeasure sets the size
 * and radius, onSizeChanged then builds the ring paint and layer bounds from them, and onDraw uses
 * both. setPaintAlpha changes only the outer disc.
 */
package com.quanevan.tyty.inst.ui.realdialogue.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class CircleView extends View {

    public CircleView(Context context) {
        super(context);
        // setAlpha must follow setColor, since setColor replaces the alpha with the colour's own.
        // paintAlpha is already 26 here because field initializers run before the constructor
        // body.
        basePaint.setColor(Color.parseColor("#ffffff"));
        basePaint.setAlpha(paintAlpha);
        label = "高*";
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        basePaint.setColor(Color.parseColor("#ffffff"));
        basePaint.setAlpha(paintAlpha);
        label = "高*";
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        basePaint.setColor(Color.parseColor("#ffffff"));
        basePaint.setAlpha(paintAlpha);
        label = "高*";
    }

    private int paintAlpha = 26;
    private String label;
    private int textSpacing = 5;

    public int getPaintAlpha() {
        return paintAlpha;
    }

    Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    RectF bounds = new RectF();
    private int centerOffset, viewWidth, viewHeight;
    float radius;
    private Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG), basePaint = new Paint(), ringPaint;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        canvas.drawCircle(viewWidth / 2.0F, viewHeight / 2.0F, radius, basePaint);

        canvas.drawCircle(viewWidth / 2.0F, viewHeight / 2.0F, (float) (radius * 0.756), ringPaint);
        canvas.drawCircle(viewWidth / 2.0F, viewHeight / 2.0F, (float) (radius * 0.512), ringPaint);

        //mask
        canvas.drawCircle(viewWidth / 2.0F, viewHeight / 2.0F, (float) (radius * 0.289), maskPaint);
        // The layer is bounded to the square around the 0.289 disc, so only that area is
        // composited when restoreToCount runs.
        int  flag = canvas.saveLayer(bounds, maskPaint);

        //mask
        canvas.drawCircle(viewWidth / 2.0F, viewHeight / 2.0F, (float) (radius * 0.254), maskPaint);
        maskPaint.setXfermode(xfermode);
        maskPaint.setXfermode(null);
        canvas.restoreToCount(flag);

        maskPaint.setTextSize(32);
        // The baseline sits below the centre disc by one font spacing plus textSpacing. For a 200
        // px view with radius 100, it is 100 + 28.9 + font spacing + 5 px down from the top.
        canvas.drawText(label, viewWidth / 2, (float) (viewHeight / 2 + radius * 0.289 + maskPaint.getFontSpacing() + textSpacing), maskPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // Radius is half the shorter side, in whole pixels because the division is on ints: a 200
        // x 300 view gives 100.
        radius = Math.min(viewHeight, viewWidth) / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(Color.parseColor("#ffffff"));
        ringPaint.setAlpha(26);
        maskPaint.setColor(Color.parseColor("#ffffff"));
        // Relies on onMeasure having already set viewWidth, viewHeight and radius, which holds
        // because measuring comes before layout.
        bounds.set(viewWidth / 2 - (float)(.289*radius),viewHeight / 2 - (float)(.289*radius), viewWidth / 2 + (float)(.289*radius),viewHeight / 2 + (float)(.289*radius));
        centerOffset = (int) (float) (radius * 0.289 * 2.0);
        maskPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setPaintAlpha(int paintAlpha) {
        this.paintAlpha = paintAlpha;
        this.basePaint.setAlpha(paintAlpha);
        invalidate();
    }
}
