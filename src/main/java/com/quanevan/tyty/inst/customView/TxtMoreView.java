/*
 * Shows text in a borderless EditText inside a RelativeLayout and, after layout, cuts content
 * longer than maxLines down to those lines ending with "..." and a full-content label. setText
 * stores the raw string and shows it. Each onLayout runs applyMoreSpan, which checks the Layout's
 * line count, marks overflowed and swaps in buildEllipsizedText's result with a theme-colored span
 * over the label. Clicks on the content go to the listener set last, through setmListener, which
 * wraps ShowMoreListener with tracking and feedback, or through setOnClickListener.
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
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoRelativeLayout;

import tracking.ClickTracker;

import resources.ResourceUtils2;

import utils.FontUtils;
import utils.StringUtils;

/**
 * 带展开的 textview
 */
public class TxtMoreView extends RelativeLayout {
    private EditText contentView;
    private String text;
    private final String moreLabel = ResourceUtils2.getString(R.string.button_watch_full_content);
    /**
     * Read when the span is drawn, where it turns the label's underline on or off.
     */
    private boolean showMore;
    /**
     * Set once the content exceeds maxLines; nothing here clears it.
     */
    private boolean overflowed;
    private ShowMoreListener listener;

    public TxtMoreView(Context context) {
        this(context, null);
    }

    public TxtMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public TxtMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentView = new EditText(getContext());
        contentView.setBackground(null);
        LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.alignWithParent = true;
        contentView.setGravity(Gravity.LEFT);
        // 5 px of padding on the left only.
        contentView.setPadding(5, 0, 0, 0);
        contentView.setLayoutParams(layoutParams);
        addView(contentView);
    }

    private int getLineCount() {
        return contentView.getLayout().getLineCount();
    }

    private String getLineText(int lineIndexZeroBase) {
        Layout layout = contentView.getLayout();
        int start = layout.getLineStart(lineIndexZeroBase);
        int end = layout.getLineEnd(lineIndexZeroBase);
        // Offsets come from the EditText's Layout but index the stored string, so they only agree
        // while both hold the same text.
        String lineText = "" + this.text.substring(start, end);
        return lineText;
    }

    private void applyMoreSpan() {
        if (TextUtils.isEmpty(this.text)) {
            return;
        }

        // 行数大于预设的，需要以下处理
        if (getLineCount() > contentView.getMaxLines()) {

            // 标记下当前需要 展开
            overflowed = true;

            String s = buildEllipsizedText();
            SpannableString ss = new SpannableString(s);

            // 以下实现文本展开指定色彩的解释
            {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ResourceUtils2.getColor(R.color.ls_color_theme));
                        ds.setUnderlineText(showMore);
                        ds.clearShadowLayer();
                    }

                    @Override
                    public void onClick(View widget) {

                    }
                };
                // The span covers only the trailing label, found by counting its length back from
                // the end of s.
                ss.setSpan(clickableSpan, s.length() - moreLabel.length(), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            contentView.setText(ss);
        }

    }

    private String buildEllipsizedText() {
        // Only the last visible line is shortened; the null check guards the normalize call.
        final String lastLineText = getLineText(contentView.getMaxLines() - 1);
        String text = lastLineText == null ? "" : StringUtils.normalize(lastLineText);

        // subString is cut from the normalized line, while the earlier lines below are appended as
        // they are.
        String subString = "";
        // Grows a prefix of the last line one character at a time; the first prefix that, with
        // "..." and the label, reaches the width is cut back by one character. Example: if nine
        // characters plus the suffix are too wide, subString becomes the first eight. If the whole
        // line fits, all of it is kept.
        for (int i = 0; i < text.length(); i++) {
            subString = text.substring(0, i + 1);
            String subString2 = String.format("%s%s%s", subString, "...", moreLabel);
            float width = contentView.getPaint().measureText(subString2, 0, subString2.length());
            // Keeps two extra pixels of margin inside the inner width.
            int maxWidth = contentView.getWidth() - contentView.getPaddingLeft() - contentView.getPaddingRight() - 2;
            if (width >= maxWidth) {
                subString = text.substring(0, i);
                break;
            }
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contentView.getMaxLines() - 1; i++) {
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
        contentView.setText(text);
    }

    public void setTextAttrs(@ColorRes int color, @DimenRes int textSizeSpId) {
        contentView.setTextColor(ResourceUtils2.getColor(color));

        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(getContext(), textSizeSpId));
    }

    public void setmListener(ShowMoreListener mListener) {
        this.listener = mListener;
        // Replaces any listener already on the content. Tracking and feedback run on every click;
        // only the callback needs a non-null listener.
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                AppContext.clickFeedback.perform();
                if (mListener != null) {
                    mListener.onShowMoreClick();
                }
            }
        });
    }

    @Override
    public void setGravity(int gravity) {
        contentView.setGravity(gravity);
    }

    public void setLineSpacing(float add, float mult) {
        contentView.setLineSpacing(add, mult);
    }

    public void setMaxLines(int i) {
        contentView.setMaxLines(i);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // A null listener is ignored rather than clearing the current one, and the container
        // itself never gets the listener.
        if(l != null) {
            contentView.setOnClickListener(l);
        }
    }

    //--------是否显示更多-----
    public void setShowMore(boolean showMore) {
        // Affects only the label underline at the next span draw; the trimming happens whether or
        // not it is set.
        this.showMore = showMore;
    }

    public interface ShowMoreListener {
        public void onShowMoreClick();
    }
}
