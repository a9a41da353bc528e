/*
 * Holds a span's text, bounds, flag, view and two label strings from construction, and on click
 * forwards them with the clicked view to one of two static handleSpanClick helpers, chosen by
 * mode.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui;

import android.view.View;
import android.widget.TextView;

public final class SpanClickListener implements View.OnClickListener {
    public final boolean flag;
    public final int end;
    public final String secondText;
    public final String firstText;
    public final String text;
    public final TextView textView;
    public final int start;
    public final int mode;
    public SpanClickListener(int start, String text, boolean flag, TextView textView, int end, int mode, String firstText, String secondText) {
        this.mode=mode;
        this.text = text;
        this.flag = flag;
        this.textView = textView;
        this.start=start;
        this.end = end;
        this.firstText=firstText;
        this.secondText=secondText;

    }

    @Override
    public final void onClick(View view) {
        // Mode 0 goes to StringUtilClickHelper, and every other value, negative ones included,
        // goes to StringUtil. Both receive the same arguments in the same order.
        switch (this.mode) {
            case 0:
                StringUtilClickHelper.handleSpanClick(this.text, this.flag, this.textView,this.start, this.end,
                        this.firstText, this.secondText, view);
                return;
            default:
                StringUtil.handleSpanClick(this.text, this.flag, this.textView,this.start, this.end,
                        this.firstText, this.secondText, view);
                return;
        }
    }
}
