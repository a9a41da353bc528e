package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Builds styled text piece by piece. Each append or appendLine starts a piece; the setters that
 * follow style that piece only, and create returns the whole text.
 */
public class NewSpanUtils {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private int mStart;
    private int mEnd;

    public NewSpanUtils append(CharSequence text) {
        mStart = mBuilder.length();
        mBuilder.append(text);
        mEnd = mBuilder.length();
        return this;
    }

    /**
     * Appends the text and a line break; the styles cover the text, not the break.
     */
    public NewSpanUtils appendLine(CharSequence text) {
        append(text);
        mBuilder.append('\n');
        return this;
    }

    /**
     * The size is in pixels.
     */
    public NewSpanUtils setFontSize(int size) {
        mBuilder.setSpan(new AbsoluteSizeSpan(size), mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public NewSpanUtils setForegroundColor(int color) {
        mBuilder.setSpan(new ForegroundColorSpan(color), mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public NewSpanUtils setBold() {
        mBuilder.setSpan(new StyleSpan(Typeface.BOLD), mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        return mBuilder;
    }
}
