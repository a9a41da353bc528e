/*
 * An EditText that draws a border over its normal content: top and bottom lines with one paint,
 * left and right lines with another, each 2dp wide. The colors default to resource colors set in
 * the two-argument constructor, and the strokeRowColor and strokeColColor XML attributes replace
 * them when present. initAttributes then builds both paints, so it must run after those defaults
 * are assigned.
 */
package com.quanevan.tyty.inst.customView.MultScrollView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;

public class StrokeEditText extends EditText {
    int width = 0;
    int height = 0;
    Paint rowPaint = null;
    Paint colPaint = null;
    int strokeWidth = 0;
    int rowColor = 0;
    int colColor = 0;

    public StrokeEditText(Context context) {
        this(context, null);
        // this(context, null) has already run initAttributes with a null attribute set; this call
        // builds the paints again with the same values.
        initAttributes(context, null);
    }

    public StrokeEditText(Context context, AttributeSet atts) {
        super(context, atts);
        strokeWidth = AppContext.AppFlags.screen.getDimenHelper().dpToPx(2);
        rowColor = ResourceUtils2.getColor(R.color.ls_milk_white);
        colColor = ResourceUtils2.getColor(R.color.ls_vertical_line_color);
        initAttributes(context, atts);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.StrokeEditText);
            // The hasValue check keeps the resource default when the attribute is absent from the
            // XML.
            if (typedArray.hasValue(R.styleable.StrokeEditText_strokeRowColor)) {
                rowColor = typedArray.getColor(R.styleable.StrokeEditText_strokeRowColor, ResourceUtils2.getColor(R.color.ls_milk_white));
            }
            if (typedArray.hasValue(R.styleable.StrokeEditText_strokeColColor)) {
                colColor = typedArray.getColor(R.styleable.StrokeEditText_strokeColColor, ResourceUtils2.getColor(R.color.ls_vertical_line_color));
            }
            // Returns the TypedArray to the framework; it must not be read after this.
            typedArray.recycle();
        }
        rowPaint = new Paint();
        colPaint = new Paint();
        rowPaint.setColor(rowColor);
        rowPaint.setStrokeWidth(strokeWidth);
        colPaint.setColor(colColor);
        colPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The border is drawn after super.onDraw so it sits above the text. Each line is centered
        // on a view edge.
        canvas.drawLine(0, 0, getWidth(), 0, rowPaint);
        canvas.drawLine(0, 0, 0, getHeight(), colPaint);
        canvas.drawLine(getWidth(), 0, getWidth(), getHeight(), colPaint);
        canvas.drawLine(0, getHeight(), getWidth(), getHeight(), rowPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Records the size from the layout bounds.
        width = Math.abs(right - left);
        height = Math.abs(bottom - top);
    }
}
