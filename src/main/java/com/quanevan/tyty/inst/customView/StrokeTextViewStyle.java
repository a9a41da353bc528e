/*
 * Draws outlined text with a stroke colour and width that can be set in XML or code. A detached
 * TextView with a stroked paint follows this view's measure, layout and params and is drawn first.
 * The normal text is then drawn over it, shifted down by half the stroke width.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.tyty.inst.R;

import font.FontUtils;

public class StrokeTextViewStyle extends AppCompatTextView {

    private TextView strokeView = null;

    public StrokeTextViewStyle(Context context) {
        this(context, null);
    }

    /**
     * Needs strokeWidth and strokeColor already set, so it runs only after the attributes are read
     * in the constructor. The text size is taken from this view through FontUtils.
     */
    private void applyStroke() {
        TextPaint paint = strokeView.getPaint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(strokeColor);
        strokeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize((int) getTextSize()));
        strokeView.setGravity(getGravity());
    }

    protected void onDraw(Canvas c) {
        strokeView.draw(c);
        c.save();
        // Moves the fill down by half the stroke. For example, a 4px stroke moves it 2px; save and
        // restore keep the shift from leaking into later drawing.
        c.translate(0, strokeWidth / 2);
        super.onDraw(c);
        c.restore();

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Schedules a redraw on every measure pass so the outline repaints after size or text
        // changes.
        postInvalidate();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    /**
     * Passed to getDimension as a raw value, so the default is 4px, not 4dp.
     */
    private final int defaultStroke = 4;
    private int strokeColor;
    private float strokeWidth;

    public StrokeTextViewStyle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextViewStyle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextViewStyle);
        strokeColor = ta.getColor(R.styleable.StrokeTextViewStyle_StrokeColor,
                getResources().getColor(R.color.ls_color_green));
        strokeWidth = ta.getDimension(R.styleable.StrokeTextViewStyle_StrokeWidth,
                defaultStroke);
        ta.recycle();
        // Gets the same attrs and style as this view, so text-related XML attributes match.
        strokeView = new TextView(context, attrs, defStyle);
        applyStroke();
    }

    /**
     * Sets the outline colour on the stroke view and the fill colour on this view.
     */
    public void setStrokeColor(int strokeColor, int textColor) {
        this.strokeColor = strokeColor;
        strokeView.setTextColor(strokeColor);
        setTextColor(textColor);
    }

    public void setStrokeWidth(int strokeWidth) {
        // Stored for the translate offset in onDraw. The stroke view's paint keeps the width given
        // by applyStroke in the constructor.
        this.strokeWidth = strokeWidth;
        this.invalidate();
    }

    /**
     * Keeps the outline text in step only for String arguments. Other setText overloads update
     * this view alone.
     */
    public void setText(String s) {
        strokeView.setText(s);
        super.setText(s);
    }
}
