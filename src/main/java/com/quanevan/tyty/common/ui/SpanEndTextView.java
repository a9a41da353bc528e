/*
 * Shows a text followed by a tail that must stay visible. When both don't fit the view's width,
 * the main text is cut and an ellipsis is inserted before the tail. setSpanEndText is the entry
 * point: it defers the work with post until a width is known, and updateSpanText does the
 * measuring and calls setText.
 */
package com.quanevan.tyty.common.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class SpanEndTextView extends TextView {

    /**
     * Holds the width cached by the last updateSpanText. It stays 0 until that runs, so the first
     * setSpanEndText call is always posted.
     */
    private int viewWidth = 0;

    public SpanEndTextView(Context context) {
        this(context, null);
    }

    public SpanEndTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpanEndTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateSpanText(String wholeText, String tailText) {
        viewWidth = this.getWidth();
        Paint paint = this.getPaint();

        int spanLength = (int) paint.measureText(tailText);
        int wholeTextLength = (int) paint.measureText(wholeText);

        // Width left for the main text. Example: a 300px view with a 60px tail leaves 240px; if
        // the text measures 280px, the ellipsis width (say 10px) is reserved as well, and the text
        // is cut to fit 230px.
        int validTextLength = viewWidth - spanLength;
        if (wholeTextLength > validTextLength) {
            int ellipsisLength = (int) paint.measureText("\u2026");
            int adjustedValidTextLength = validTextLength - ellipsisLength;
            String ellipsizeText = truncateToWidth(wholeText, getPaint(), adjustedValidTextLength);
            this.setText(ellipsizeText + "\u2026" + tailText);
        } else {
            this.setText(wholeText + tailText);

        }
    }

    /**
     * Adds each char's measured width in turn and returns the prefix before the first char that
     * pushes the total past width. If the total never exceeds width, the whole text is returned.
     */
    public String truncateToWidth(String originalText, Paint paint, float width) {
        int len = originalText.length();
        float aimWidth = 0;
        for (int i = 0; i < len; i++) {
            char c = originalText.charAt(i);
            aimWidth += paint.measureText(String.valueOf(c));
            if (aimWidth > width) {
                return originalText.substring(0, i);
            }
        }
        return originalText;
    }

    public void setSpanEndText(String wholeText, String tailText) {
        if (viewWidth == 0) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    applySpanText(SpanEndTextView.this, wholeText, tailText);
                }
            });
        } else {
            updateSpanText(wholeText, tailText);
        }
    }

    static void applySpanText(SpanEndTextView spanEndTextView, String wholeText, String tailText) {
        spanEndTextView.updateSpanText(wholeText, tailText);
    }
}
