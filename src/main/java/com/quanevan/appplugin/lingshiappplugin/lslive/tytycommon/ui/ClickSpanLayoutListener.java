/*
 * Renders a TextView's text as a collapsible block with a clickable open/close marker once the
 * view has a width, and sends taps on the whole view to a SpanClickListener. handleSpanClick
 * re-renders the same text with the opposite open state.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class ClickSpanLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TextView textView;
    final String content;
    /**
     * True when the text is shown expanded; handleSpanClick passes its negation to flip it.
     */
    final boolean isOpen;
    final int color;
    final int maxLine;
    final String openDesc;
    final String closeDesc;

    public ClickSpanLayoutListener(TextView textView, String content, boolean isOpen, int color, int maxLine, String openDesc, String closeDesc) {
        this.textView = textView;
        this.content = content;
        this.isOpen = isOpen;
        this.color = color;
        this.maxLine = maxLine;
        this.openDesc = openDesc;
        this.closeDesc = closeDesc;
    }

    public static void handleSpanClick(String content, boolean isOpen, TextView innerView, int color, int maxLine, String openDesc, String closeDesc, View view) {
        StringUtil.setViewClickSpanText(content, !isOpen, innerView, color, maxLine, openDesc, closeDesc);
    }

    @Override
    public void onGlobalLayout() {
        // Before the first layout pass the width is 0, so the listener stays registered and
        // retries on the next pass.
        if (textView.getWidth() > 0) {
            // The split text is set first so getLineCount measures the wrapped text that the span
            // is then built for.
            textView.setText(StringUtil.autoSplitText(content, textView));
            int linCount = textView.getLineCount();
            textView.setText(StringUtil.getViewClickableSpan(linCount, StringUtil.autoSplitText(content, textView), isOpen, textView, color, maxLine, openDesc, closeDesc));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new SpanClickListener(color, content, isOpen, textView, maxLine, 0, openDesc, closeDesc));
            // Removing itself makes this setup run once instead of on every later layout.
            textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
