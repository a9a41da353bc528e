/*
 * Draws a text label centered over a fixed drawable background, with the text and size read from
 * XML attributes. Each onDraw pass builds a new paint from textSize and textColor, measures the
 * text bounds and places the drawing point so the glyphs sit in the middle of the view.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.quanevan.tyty.common.R;

import ao.DensityUtils;

import xp.ResourceUtils2;

public class IndexView extends View {
    private String text;
    private float textSize;
    private Paint textPaint;
    private Rect textRect;
    private int textColor;

    public IndexView(Context context) {
        this(context, null);
    }

    public IndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.IndexView, defStyle, 0);
        text = array.getString(R.styleable.IndexView_indexText);
        // The fallback of 17 is a pixel value, and onDraw scales it again through
        // DensityUtils.scaleHeight.
        textSize = array.getDimension(R.styleable.IndexView_indexSize, 17);
        array.recycle();

        // The background is set in every constructor, replacing any background given in XML.
        setBackground(ResourceUtils2.getDrawable(R.drawable.ls_bg_three_circle));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.scaleHeight((int) textSize));
        // A textColor of 0 means none was set, so the app primary background color is used; a
        // caller passing 0 also gets this default.
        if (0==textColor){
            textPaint.setColor(ResourceUtils2.getColor(R.color.app_primary_bg_color));
        }else {
            textPaint.setColor(textColor);
        }

        if (text == null) {
            textRect = new Rect(0, 0, 0, 0);
        } else {
            textRect = new Rect();
            // The text bounds give both the glyph width and height and the left bearing used to
            // center the text.
            textPaint.getTextBounds(text, 0, text.length(), textRect);
        }

        Paint paintC = new Paint();
        paintC.setStyle(Paint.Style.STROKE);
        paintC.setAntiAlias(true);
        paintC.setColor(ResourceUtils2.getColor(R.color.normal_borderColor));
        paintC.setStrokeWidth(Math.min(getWidth(), getHeight()) / 10);

        Paint paintOut = new Paint();
        paintOut.setStyle(Paint.Style.FILL);
        paintOut.setAntiAlias(true);
        paintOut.setColor(ResourceUtils2.getColor(R.color.button_stress_bgColor));

        // 文字居中计算
        int radius=(getWidth() / 2 > getHeight() / 2 ? getHeight() : getWidth()) / 2;
        if(text!=null){
            // x = width/2 - boundsWidth/2 - bounds.left and baseline y = height/2 +
            // boundsHeight/2; for a 100x100 view with bounds 40 wide, left 2 and 30 high, x = 28
            // and y = 65.
            canvas.drawText(text,getWidth()/2-textRect.width()/2-textRect.left,getHeight()/2+textRect.height()/2,textPaint);
        }

        super.onDraw(canvas);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setText(int text) {
        this.text = String.valueOf(text);
        invalidate();
    }

    /**
     * No invalidate here, so the new size only appears on the next redraw.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }
}
