package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanevan.tyty.common.R;

/**
 * A text that folds to maxLines and ends with an open suffix ("More"); tapping the suffix shows
 * the whole text with a close suffix ("Collapse"), on a new line when closeInNewLine. The width to
 * lay the text out in is given by setTextWidth (the view's measured width), then
 * setOriginalText and refreshText show it.
 */
public class ExpandTextView extends TextView {

    private CharSequence originalText = "";
    private int foldLines;
    private int textWidth;
    private boolean expandEnable = true;
    private boolean hasAnimation;
    private boolean closeInNewLine;
    private boolean expanded;
    private int openSuffixColor;
    private int closeSuffixColor;

    public ExpandTextView(Context context) {
        super(context);
        init();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (foldLines <= 0) foldLines = Integer.MAX_VALUE;
        openSuffixColor = closeSuffixColor = getCurrentTextColor();
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** The folded line count; the view itself is not limited, the fold is done on the text. */
    @Override
    public void setMaxLines(int maxLines) {
        foldLines = maxLines;
    }

    public void setExpandEnable(boolean expandEnable) {
        this.expandEnable = expandEnable;
    }

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    public void setCloseInNewLine(boolean closeInNewLine) {
        this.closeInNewLine = closeInNewLine;
    }

    public void setOpenSuffixColor(int color) {
        this.openSuffixColor = color;
    }

    public void setCloseSuffixColor(int color) {
        this.closeSuffixColor = color;
    }

    /** The width the text is laid out in, padding included. */
    public void setTextWidth(int width) {
        this.textWidth = width;
    }

    public void setOriginalText(CharSequence text) {
        this.originalText = text == null ? "" : text;
        this.expanded = false;
        refreshText();
    }

    public void refreshText() {
        int width = textWidth - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            setText(originalText);
            return;
        }
        Layout layout = makeLayout(originalText, width);
        if (layout.getLineCount() <= foldLines) {
            setText(originalText);
            return;
        }
        if (expanded) {
            SpannableStringBuilder text = new SpannableStringBuilder(originalText);
            if (expandEnable) {
                if (closeInNewLine) text.append("\n");
                appendSuffix(text, getResources().getString(R.string.button_s_qi), closeSuffixColor);
            }
            setText(text);
        } else {
            setText(foldedText(layout, width));
        }
        if (hasAnimation) {
            setAlpha(0.4f);
            animate().alpha(1f).setDuration(200).start();
        }
    }

    /** The text cut at the last folded line so that "… More" still fits on it. */
    private CharSequence foldedText(Layout layout, int width) {
        String suffix = getResources().getString(R.string.button_g_duo);
        String ellipsis = "…";
        int end = layout.getLineEnd(foldLines - 1);
        int lineStart = layout.getLineStart(foldLines - 1);
        TextPaint paint = getPaint();
        float room = width - paint.measureText(ellipsis + " " + suffix);
        while (end > lineStart && paint.measureText(originalText, lineStart, end) > room) {
            end--;
        }
        while (end > lineStart && (originalText.charAt(end - 1) == '\n')) {
            end--;
        }
        SpannableStringBuilder text = new SpannableStringBuilder(originalText.subSequence(0, end));
        text.append(ellipsis).append(" ");
        if (expandEnable) {
            appendSuffix(text, suffix, openSuffixColor);
        }
        return text;
    }

    private void appendSuffix(SpannableStringBuilder text, String suffix, final int color) {
        int start = text.length();
        text.append(suffix);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                expanded = !expanded;
                refreshText();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private Layout makeLayout(CharSequence text, int width) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
    }
}
