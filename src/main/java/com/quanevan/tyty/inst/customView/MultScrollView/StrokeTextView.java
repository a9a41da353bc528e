/*
 * A TextView with the same four-line border as StrokeEditText: top and bottom lines in the row
 * color, left and right lines in the column color. Here the paints, the 2dp stroke width and the
 * default colors are field initializers, which Java runs after the superclass constructor and
 * before initAttributes. The multRowColor and multColColor XML attributes override the colors when
 * present.
 */
package com.quanevan.tyty.inst.customView.MultScrollView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;

public class StrokeTextView extends TextView {
    int width = 0;
    int height = 0;
    Paint rowPaint = new Paint();
    Paint colPaint = new Paint();
    int strokeWidth = AppContext.AppFlags.screen.getDimenHelper().dpToPx(2);
    int rowColor = ResourceUtils2.getColor(R.color.ls_milk_white);
    int colColor = ResourceUtils2.getColor(R.color.ls_vertical_line_color);

    public StrokeTextView(Context context) {
        this(context, null);
        // this(context, null) has already applied the defaults; this repeats the same setColor and
        // setStrokeWidth calls.
        initAttributes(context, null);
    }

    public StrokeTextView(Context context, AttributeSet atts) {
        super(context, atts);
        initAttributes(context, atts);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.StrokeTextView);
            // Without the attribute, the field's resource default stays in place.
            if (typedArray.hasValue(R.styleable.StrokeTextView_multRowColor)) {
                rowColor = typedArray.getColor(R.styleable.StrokeTextView_multRowColor, ResourceUtils2.getColor(R.color.ls_milk_white));
            }
            if (typedArray.hasValue(R.styleable.StrokeTextView_multColColor)) {
                colColor = typedArray.getColor(R.styleable.StrokeTextView_multColColor, ResourceUtils2.getColor(R.color.ls_vertical_line_color));
            }
            typedArray.recycle();
        }
        // Colors are copied onto the paints only here, so changing rowColor or colColor later has
        // no effect on drawing by itself.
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
        // Drawn after the text so the border stays on top, using the view's current width and
        // height.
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
