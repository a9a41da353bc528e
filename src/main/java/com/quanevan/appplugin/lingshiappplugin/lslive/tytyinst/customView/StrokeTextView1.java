/*
 * Draws text with an optional outline through repeated TextView.onDraw passes that share the
 * view's own paint. When has_boder is set, a normal pass runs first, then a stroked pass in
 * borderColor, then a normal pass on top. Before that last pass the colour and paint settings are
 * reset. Without has_boder, the normal pass simply runs twice.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;

@SuppressLint("AppCompatCustomView")
public class StrokeTextView1 extends TextView {
    /**
     * This is the view's own paint, so every stroke setting changed here must be reset before the
     * final normal pass.
     */
    private Paint mTextPaint;
    private boolean hasStroke = false;
    private float borderWidth;
    private int borderColor;
    private ColorStateList textColor;

    public StrokeTextView1(Context context) {
        this(context, null);
    }

    public StrokeTextView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint = getPaint();
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.styleable.StrokeTextView1);
        hasStroke = a.getBoolean(AppResources.styleable.StrokeTextView1_has_boder, false);
        // Without the attribute, the border width defaults to 5 pixels.
        borderWidth = a.getDimension(AppResources.styleable.StrokeTextView1_border_width, 5);
        borderColor = a.getColor(AppResources.styleable.StrokeTextView1_border_color, 0xffffff);
        a.recycle();
        // The text colours are captured once here, and the stroked pass restores this list, so
        // colours set later are replaced on the next outlined draw.
        textColor = getTextColors();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasStroke) {
            setTextColor(borderColor);
            mTextPaint.setStrokeWidth(borderWidth);

            mTextPaint.setStyle(Paint.Style.STROKE);
            mTextPaint.setFakeBoldText(true);
            mTextPaint.setShadowLayer(1, 0, 0, 0);

            super.onDraw(canvas);

            setTextColor(textColor);
            // The paint is reset to fixed values (no stroke width, fill style, no fake bold, no
            // shadow), not to its earlier values, so any such settings made elsewhere are lost.
            mTextPaint.setStrokeWidth(0);

            mTextPaint.setStyle(Paint.Style.FILL);
            mTextPaint.setFakeBoldText(false);
            mTextPaint.setShadowLayer(0, 0, 0, 0);
        }
        super.onDraw(canvas);
    }
}
