/*
 * Replacement span that draws the text it covers in its own size and color, shifted so the glyphs'
 * vertical center meets the center of the line box. getSize measures with the same custom paint,
 * so layout reserves the width the text is actually drawn at.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class VerticalCenterSpan extends ReplacementSpan
{
    private float fontSizePx;
    private int color;

    public VerticalCenterSpan(float fontSizePx, int color)
    {
        this.fontSizePx = fontSizePx;
        this.color = color;
    }

    private TextPaint getCustomTextPaint(Paint srcPaint)
    {
        TextPaint textPaint = new TextPaint(srcPaint);
        textPaint.setColor(color);
        textPaint.setTextSize(fontSizePx);
        return textPaint;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
    {
        CharSequence tempText = text.subSequence(start, end);
        Paint tempPaint = getCustomTextPaint(paint);
        Paint.FontMetricsInt fmi = tempPaint.getFontMetricsInt();
        // The text's center is the baseline y plus the mean of ascent (negative) and descent. The
        // line's center is (top+bottom)/2. Drawing at y minus their difference makes the two
        // centers coincide.
        int transY = (y + y + fmi.ascent + fmi.descent) / 2 - (bottom + top) / 2;
        canvas.drawText(tempText.toString(), x, y - transY, tempPaint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm)
    {
        CharSequence tempText = text.subSequence(start, end);
        Paint tempPaint = getCustomTextPaint(paint);
        return (int) tempPaint.measureText(tempText.toString());
    }

}
