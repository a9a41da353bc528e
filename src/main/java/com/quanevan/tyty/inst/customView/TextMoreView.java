/*
 * Wraps a plain TextView in a RelativeLayout and, after layout, cuts text longer than maxLines
 * down to those lines ending with "..." and a more label. setText stores the raw string and shows
 * it in full. Each onLayout then calls applyMoreSpan, which compares the Layout's line count with
 * maxLines; when showMore is set, it swaps in buildEllipsizedText's result with a colored span
 * over the label. getLineText and buildEllipsizedText take offsets from the inner TextView's
 * Layout and cut the stored text with them.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import tracking.ClickTracker;

import resources.ResourceUtils2;

import utils.FontUtils;

/**
 * 带展开的 textview
 */
public class TextMoreView extends RelativeLayout {
    private TextView textView;
    private final String logTag = "TextMoreView";
    private String text;
    /**
     * Read once per instance; its length also sets where the colored span starts.
     */
    private final String moreLabel = ResourceUtils2.getString(R.string.button_g_duo);
    private int textSize;

    public TextMoreView(Context context) {
        this(context, null);
    }

    public TextMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public TextMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        textView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(layoutParams);
        addView(textView);
    }

    /**
     * getLayout returns a layout only after the inner TextView has been laid out, which is why
     * this runs from onLayout.
     */
    private int getLineCount() {
        return textView.getLayout().getLineCount();
    }

    private String getLineText(int lineIndexZeroBase) {
        Layout layout = textView.getLayout();
        int start = layout.getLineStart(lineIndexZeroBase);
        int end = layout.getLineEnd(lineIndexZeroBase);
        // Offsets come from the displayed text but index this.text, so they only agree while both
        // hold the same string.
        String lineText = "" + this.text.substring(start, end);
        return lineText;
    }

    private void applyMoreSpan() {
        if (TextUtils.isEmpty(this.text)) {
            return;
        }

        if (getLineCount() > textView.getMaxLines() && showMore) {
            String s = buildEllipsizedText();

            SpannableString ss = new SpannableString(s);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ResourceUtils2.getColor(R.color.ls_color_theme));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }

                @Override
                public void onClick(View widget) {

                }
            };

            // The clickable, theme-colored range covers only the trailing label: from s.length()
            // minus the label length to the end.
            ss.setSpan(clickableSpan, s.length() - moreLabel.length(), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(ss);
        }

    }

    private String buildEllipsizedText() {
        int textLength = text.length();
        // Despite its name, this is the character offset where the last visible line starts; only
        // text from here on gets shortened.
        int lastLineLen = textView.getLayout().getLineStart(textView.getMaxLines() - 1);
        String subString = null;
        int charAdded = lastLineLen;
        // Grows the last line one character at a time and stops at the first candidate whose text
        // plus "..." plus the label reaches the inner width; subString keeps the longest candidate
        // that still fit. Example: if twelve characters plus the suffix fit but thirteen do not,
        // subString holds twelve.
        for (; charAdded < textLength; charAdded++) {
            String candidate = text.substring(lastLineLen, charAdded + 1);
            String subString2 = String.format("%s%s%s", candidate, "...", moreLabel);
            float tw = textView.getPaint().measureText(subString2, 0, subString2.length());
            if (tw >= textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight()) {
                break;
            }
            subString = candidate;
        }

        StringBuilder sb = new StringBuilder();
        // Copies every line before the last visible one unchanged and in order.
        for (int i = 0; i < textView.getMaxLines() - 1; i++) {
            sb.append(getLineText(i));
        }
        String s0 = sb.append(subString).append("...").append(moreLabel).toString();

        return s0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyMoreSpan();
    }

    public void setText(String text) {
        this.text = text;
        textView.setText(text);
    }

    public void setTextAttrs(@ColorRes int color, @DimenRes int textSizeSpId) {
        textView.setTextColor(ResourceUtils2.getColor(color));
        // textSize is kept in pixels, to match COMPLEX_UNIT_PX on the next line.
        textSize = FontUtils.getFontSize(getContext(),textSizeSpId);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
    }

    @Override
    public void setGravity(int gravity) {
        textView.setGravity(gravity);
    }

    public void setMaxLines(int i) {
        textView.setMaxLines(i);
    }


    //--------是否显示更多-----
    private boolean showMore = true;

    public boolean isShowMore() {
        return showMore;
    }

    /**
     * Only read by applyMoreSpan at the next layout; setting it does not request a layout.
     */
    public void setmIsShowMore(boolean mIsShowMore) {
        this.showMore = mIsShowMore;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setOnclick(OnClickListener listener)
    {
        // The listener is set on this container, not on the inner TextView. Tracking runs on every
        // click; feedback and the callback run only when a listener was given.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (listener!=null)
                {
                    AppContext.clickFeedback.perform();
                    listener.onClick(v);
                }
            }
        });
    }
}
