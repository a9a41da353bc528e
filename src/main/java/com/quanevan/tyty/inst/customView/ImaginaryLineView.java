/*
 * Draws one dashed line from the top-left corner along whichever side of the view is longer, using
 * a stroke paint built once at construction. onSizeChanged stores the size that onDraw reads.
 * setLineAttribute replaces the dash pattern, stroke width and colour, then asks for a redraw.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import ScreenAdapter.DensityUtils;

public class ImaginaryLineView extends View {

    private Context context;
    private Paint paint;
    private Path path;
    private PathEffect dashEffect;
    private int lineColor = Color.RED;
    /**
     * Only onSizeChanged sets these, so they stay 0 until the first layout; a draw before then
     * builds a zero-length path.
     */
    private int viewWidth, viewHeight;

    public ImaginaryLineView(Context context) {
        super(context, null);
        this.context = context;
        initPaint();
    }

    public ImaginaryLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, -1);
        this.context = context;
        initPaint();
    }

    public ImaginaryLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        paint.setStrokeWidth(DensityUtils.floatDpToPx(1));
        path = new Path();
        // The default dash is 4 px on and 2 px off with phase 0, the same pattern setLineAttribute
        // uses when given a null pattern.
        dashEffect = new DashPathEffect(new float[]{4, 2}, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is cleared each frame so it holds only this frame's segment instead of adding a
        // new one on every draw.
        path.reset();
        path.moveTo(0, 0);
        // Draw along the longer side of the view
        if (viewWidth > viewHeight)
            path.lineTo(viewWidth, 0);
        else
            path.lineTo(0, viewHeight);
        // The effect is set at draw time, so a pattern swapped in by setLineAttribute is used on
        // the next frame.
        paint.setPathEffect(dashEffect);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Zero or null arguments mean "use the default": colour 0 becomes lineColor (red), width 0
     * becomes 1 dp and a null pattern becomes {4, 2}. Width is in dp and is converted to px, so
     * passing 0 for colour never gives transparent black.
     */
    public void setLineAttribute(int color, float strokeWidth, float[] pattern) {
        if (color == 0) {
            color = lineColor;
        }
        if (strokeWidth == 0) {
            strokeWidth = 1;
        }
        if (pattern == null) {
            pattern = new float[]{4, 2};
        }
        dashEffect = new DashPathEffect(pattern, 0);
        paint.setStrokeWidth(DensityUtils.floatDpToPx(strokeWidth));
        paint.setColor(color);
        // This schedules onDraw so the new paint and dash effect show without waiting for another
        // redraw.
        invalidate();
    }
}
