/*
 * Shows text with an outline by keeping a second, detached TextView whose paint draws in stroke
 * style. Layout, measuring and layout params are passed on to that view so it matches this one.
 * onDraw draws the outline first and this view's normal filled text on top of it.
 */
package com.quanevan.tyty.inst.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;

import font.FontUtils;

@SuppressLint("AppCompatCustomView")
public class StrokeTextView extends TextView {
    /**
     * Never added to a view hierarchy, so it only gets its size through the measure and layout
     * calls made on it here.
     */
    private TextView strokeView = null;

    public StrokeTextView(Context context) {
        super(context);
        strokeView = new TextView(context);
        applyStroke();
    }

    /**
     * The outline gets a 4px stroke, the theme colour and the font_text_t3 size, whatever this
     * view's own text size is. Gravity is copied once, when this method is called.
     */
    public void applyStroke() {

        TextPaint tp1 = strokeView.getPaint();
        tp1.setStrokeWidth(4);
        tp1.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(getResources().getColor(R.color.ls_color_theme));
        strokeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(getContext(), R.dimen.font_text_t3));

        strokeView.setGravity(getGravity());
    }

    protected void onDraw(Canvas c) {
        // The outline is drawn first so the filled text covers its inner half.
        strokeView.draw(c);

        super.onDraw(c);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        // The text is copied to the outline view during measure, and only when it differs. A text
        // change shows up in the outline after the next measure pass.
        CharSequence t = strokeView.getText();
        if (t == null || !t.equals(this.getText())) {
            strokeView.setText(this.getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing the same attrs gives the outline view the same XML text attributes as this view.
        strokeView = new TextView(context, attrs);
        applyStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeView = new TextView(context, attrs, defStyle);
        applyStroke();
    }
}
