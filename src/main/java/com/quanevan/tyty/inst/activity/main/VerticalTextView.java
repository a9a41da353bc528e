package com.quanevan.tyty.inst.activity.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The main page's side titles: the text stands one character a line, top to bottom, unless set
 * horizontal. getText returns the text as it was set. With the marquee on, a single-line
 * horizontal title scrolls when it does not fit.
 */
public class VerticalTextView extends AppCompatTextView {

    private boolean horizontal;
    private CharSequence plainText;

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        plainText = text == null ? "" : text;
        super.setText(horizontal ? plainText : toVertical(plainText), type);
    }

    @Override
    public CharSequence getText() {
        return plainText == null ? super.getText() : plainText;
    }

    /** Lays the text on one line (true) or one character a line (false); the text is kept. */
    public void setHorizontal(boolean horizontal) {
        if (this.horizontal == horizontal) {
            return;
        }
        this.horizontal = horizontal;
        setText(plainText);
    }

    public void setMarqueeEnabled(boolean enabled) {
        if (enabled) {
            setSingleLine(true);
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            setMarqueeRepeatLimit(-1);
            setSelected(true);
        } else {
            setSingleLine(false);
            setEllipsize(null);
            setSelected(false);
        }
    }

    private static CharSequence toVertical(CharSequence text) {
        StringBuilder sb = new StringBuilder(text.length() * 2);
        for (int i = 0; i < text.length(); i++) {
            if (i > 0) {
                sb.append('\n');
            }
            sb.append(text.charAt(i));
        }
        return sb.toString();
    }
}
