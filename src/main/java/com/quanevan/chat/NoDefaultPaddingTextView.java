/*
 * A text view that measures and draws its text to the glyphs' tight bounding box instead of the
 * font's line box, which drops the extra space above and below. onMeasure and onDraw both call
 * measureTextBounds, which fills the shared bounds rect from the current text and text size.
 * onMeasure uses that box as the view size, and onDraw shifts the drawing so the box's top-left
 * corner lands at (0,0).
 */
package com.quanevan.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 去除文本上下默认的内间距
 */
public class NoDefaultPaddingTextView extends AppCompatTextView {

    /**
     * Both objects are reused by measure and draw; each measureTextBounds call overwrites bounds.
     */
    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();
    private boolean customDrawEnabled = true;

    public NoDefaultPaddingTextView(Context context) {
        this(context, null);
    }

    public NoDefaultPaddingTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoDefaultPaddingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        if (customDrawEnabled) {
            final String text = measureTextBounds();

            //将rect的起始坐标修正为(0,0)
            final int dx = bounds.left;
            final int dy = bounds.bottom;
            bounds.offset(-dx, -bounds.top);

            paint.setAntiAlias(true);
            paint.setColor(getCurrentTextColor());
            canvas.drawText(text, -dx, bounds.bottom - dy, paint);
        } else
            super.onDraw(canvas);
    }

    private String measureTextBounds() {
        String text = getText().toString();
        int textLength = text.length();
        paint.setTextSize(getTextSize());
        paint.getTextBounds(text, 0, textLength, bounds);

        if (textLength == 0) {
            // Empty text is forced to zero width.
            bounds.right = bounds.left;
        }
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (customDrawEnabled) {
            measureTextBounds();
            //改成真实的宽高
            int width = bounds.right - bounds.left;
            int height = -bounds.top + bounds.bottom;
            this.setMeasuredDimension(width, height);
        }
    }

}
