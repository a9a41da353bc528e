/*
 * Draws a rectangular outline around the view's measured bounds, with a fixed 4 dp stroke in a
 * colour resource.
 */
package com.quanevan.tyty.inst.customView.MedialSelector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import xp.ResourceUtils2;

public class RectView extends View {

    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Static, so it is converted to pixels once when the class loads, using the screen density at
     * that time.
     */
    private final static int strokeWidth = AppContext.flags.screen.get().dp(4);

    public RectView(Context context) {
        this(context, null);
    }

    public RectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(ResourceUtils2.getColor(R.color.text_warming_good));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the rectangle edge, so insetting by half its width keeps the
        // whole line inside the view; with an 8 px stroke the rectangle runs from 4 to width minus
        // 4. The halves use integer division.
        canvas.drawRect(strokeWidth / 2, strokeWidth / 2, getMeasuredWidth() - strokeWidth / 2, getMeasuredHeight() - strokeWidth / 2, strokePaint);
    }
}
