/*
 * Draws text with an optional border by drawing it once in stroke style with the border colour,
 * then again with the normal fill. It does this by changing the TextView's own paint and text
 * colour inside onDraw and putting them back afterwards, so the fill pass is unaffected.
 */
package com.quanevan.tyty.inst.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quanevan.tyty.inst.R;

@SuppressLint("AppCompatCustomView")
public class StrokeTextView1 extends TextView {
    private boolean hasBorder = false;
    private float borderWidth;
    private int borderColor;
    /**
     * This is the TextView's own paint, so changing its style here also changes how super.onDraw
     * renders the text.
     */
    private Paint paint = getPaint();

    public StrokeTextView1(Context context) {
        this(context, null);
    }

    private ColorStateList textColors;

    public StrokeTextView1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView1);
        hasBorder = ta.getBoolean(R.styleable.StrokeTextView1_has_boder, false);
        borderWidth = ta.getDimension(R.styleable.StrokeTextView1_border_width, 5);
        // The default 0xffffff has a zero alpha byte, so unless a colour is set in XML the border
        // is fully transparent.
        borderColor = ta.getColor(R.styleable.StrokeTextView1_border_color, 0xffffff);
        ta.recycle();
        // The colours are captured once, after construction. The border branch puts them back
        // after its stroke pass, so any text colour set later is replaced by these.
        textColors = getTextColors();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Border pass: stroke style, fake bold and the border colour, drawn before the fill.
        if (hasBorder) {
            setTextColor(borderColor);
            paint.setStrokeWidth(borderWidth);
            paint.setStyle(Paint.Style.STROKE);
            paint.setFakeBoldText(true);
            paint.setShadowLayer(1, 0, 0, 0);
            super.onDraw(canvas);

            //还原
            setTextColor(textColors);
            // Put the paint back to plain fill so later draws and measurements are not stroked.
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
            paint.setFakeBoldText(false);
            paint.setShadowLayer(0, 0, 0, 0);
        }
        super.onDraw(canvas);

    }
}
