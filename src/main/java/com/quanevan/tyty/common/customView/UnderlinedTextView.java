/*
 * Draws, after the normal text, a line under each laid-out text line, running from the first
 * character's left edge to the end of that line's last character. Color, stroke width and gap
 * below the baseline come from the UnderlinedTextView styleable attributes, defaulting to red, two
 * density-scaled pixels and zero. The setters change only the paint, so the vertical offset keeps
 * using the width read at construction.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.tyty.common.R;

/**
 * 从文字开始到结束有个下划线的TextView
 */

public class UnderlinedTextView extends AppCompatTextView {

    private Paint underlinePaint;
    private float underlineWidth;
    private float underlineMarginTop;
    private Rect bounds;

    public UnderlinedTextView(Context context) {
        this(context, null);
    }

    public UnderlinedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlinedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {

        // Two density-independent pixels in pixels, for example 6 px at density 3.
        float defaultLineerHeight = context.getResources().getDisplayMetrics().density * 2;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UnderlinedTextView, defStyle, 0);
        int underlineColor = ta.getColor(R.styleable.UnderlinedTextView_underlineColor, Color.RED);
        underlineWidth = ta.getDimension(R.styleable.UnderlinedTextView_underlineWidth, defaultLineerHeight);
        underlineMarginTop = ta.getDimension(R.styleable.UnderlinedTextView_underline_marginTop, 0);
        ta.recycle();

        bounds = new Rect();
        underlinePaint = new Paint();
        underlinePaint.setStyle(Paint.Style.STROKE);
        underlinePaint.setColor(underlineColor);
        underlinePaint.setStrokeWidth(underlineWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int lineCount = getLineCount();
        // A zero width is drawn as a one-pixel hairline, so the offset uses one pixel. This field
        // only feeds the vertical offset below; the paint's stroke width stays as set.
        if (underlineWidth == 0f) {
            this.underlineWidth = 1f;
        }

        Layout layout = this.getLayout();
        for (int i = 0; i < lineCount; i++) {
            int lineBaseLine = getLineBounds(i, bounds);
            float screenstart = layout.getLineStart(i);
            int screenend = layout.getLineEnd(i);
            float startX = layout.getPrimaryHorizontal(((int) screenstart));
            // One character's width, taken from the line's first character and added to the last
            // character's x. Example: start 0 and second character at 20 give 20; a last character
            // at 40 then ends the line at 60.
            float endX = layout.getPrimaryHorizontal(((int) screenstart + 1)) - startX;
            float end = layout.getPrimaryHorizontal(screenend - 1) + endX;//只能减一
            // y = baseline + width + marginTop, so baseline 40, width 6 and margin 0 place the
            // line at 46.
            canvas.drawLine(startX, lineBaseLine + underlineWidth + underlineMarginTop, end, lineBaseLine + underlineWidth + underlineMarginTop, underlinePaint);
        }
    }

    /**
     * 设置下划线的颜色
     *
     * @param color
     */
    public void setUnderLineColor(@ColorInt int color) {
        underlinePaint.setColor(color);
        invalidate();
    }

    /**
     * 获取下划线的颜色
     *
     * @return
     */
    public @ColorInt
    int getUnderLineColor() {
        return underlinePaint.getColor();
    }

    public float getUnderlineWidth() {
        // Reports the paint's stroke width, which can differ from the field used for the vertical
        // offset.
        return underlinePaint.getStrokeWidth();
    }

    /**
     * 设置下划线的宽度
     *
     * @param underlineWidth
     */
    public void setUnderlineWidth(float underlineWidth) {
        // Only the stroke changes; the offset below the baseline still uses the width read from
        // the attributes.
        underlinePaint.setStrokeWidth(underlineWidth);
        invalidate();
    }
}
