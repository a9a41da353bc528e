/*
 * Shows text in a borderless EditText and, after each layout, rebuilds it when it wraps past the
 * line limit. The rebuilt text keeps the earlier lines whole, trims the last allowed line, and
 * ends with "..." and a suffix drawn in a separate color. setText supplies the full text and
 * suffix, and setMaxLines supplies the limit. Clicks on the inner field go to a ShowMoreListener
 * or to a listener passed to setOnClickListener.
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

import ao.DensityUtils;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoRelativeLayout;

import n1.ClickTracker;

import xp.ResourceUtils2;

import y9.FontUtils;
import y9.StringUtils;

public class EndTextView extends RelativeLayout {

    private TxtMoreView.ShowMoreListener moreClickListener;

    private EditText textView;

    /**
     * Untruncated text; the line offsets from the field's layout are used to index into it.
     */
    private String fullText;

    private String ellipsisSuffix;

    private boolean underlineText;

    /**
     * Despite its name, holds the suffix span color, which setTextAttrs replaces with its second
     * argument.
     */
    private int textColorRes = R.color.ls_color_theme;
    private boolean isEllipsized;

    public EndTextView(Context context) {
        this(context, null);
    }

    public EndTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new EditText(getContext());
        textView.setBackground(null);
        // A full-width field whose height wraps its content and which has no padding, so the
        // measured width used for trimming is the view's own width.
        RelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, AutoRelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.alignWithParent = true;
        textView.setLineSpacing(DensityUtils.dp2px(5), 1);
        textView.setGravity(Gravity.LEFT);
        textView.setPadding(0, 0, 0, 0);
        textView.setLayoutParams(layoutParams);
        addView(textView);
    }

    public void setLineSpacing(float add, float mult) {
        textView.setLineSpacing(add, mult);
    }

    public void setMaxLines(int count) {
        textView.setMaxLines(count);
    }

    public void setText(String text, String tip) {
        fullText = text;
        ellipsisSuffix = tip;
        // Sets the raw text; the ellipsis is applied on the next layout pass.
        textView.setText(text);
    }

    public void setmListener(final TxtMoreView.ShowMoreListener moreListener) {
        this.moreClickListener = moreListener;
        textView.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            AppContext.clickFeedback.trigger();
            if (moreListener != null) {
                moreListener.onShowMoreClick();
            }
        });
    }

    @Override
    public void setGravity(int gravity) {
        textView.setGravity(gravity);
    }

    public void setFocus(boolean focus) {
        if (textView != null) {
            textView.setFocusable(focus);
            textView.setFocusableInTouchMode(focus);
        }

    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // A null listener is ignored, so this cannot clear a listener already on the inner field.
        if (l != null) {
            textView.setOnClickListener(l);
        }

    }

    public void setTextAttrs(@ColorRes int textColorRes1, @ColorRes int spanColorRes, @DimenRes int textSizeSp) {
        // The first argument colors the body text, the second colors only the suffix, and the size
        // resource is resolved to pixels.
        this.textColorRes = spanColorRes;
        textView.setTextColor(ResourceUtils2.getColor(textColorRes1));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(getContext(), textSizeSp));
    }

    /*设置富文本的省略号*/
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyEllipsis();
    }

    private void applyEllipsis() {
        if (TextUtils.isEmpty(fullText)) {
            return;
        }

        // Needs the field's layout, which exists here because super.onLayout has already run.
        if (getLineCount() > textView.getMaxLines()) {
            isEllipsized = true;
            String forSpan = buildEllipsizedText();
            final SpannableString ellipsisString = new SpannableString(forSpan);
            // The span is used only for drawing: it gives the suffix the stored color with no
            // shadow, and underlining stays off unless underlineText is true.
            ellipsisString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {

                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ResourceUtils2.getColor(textColorRes));
                    ds.setUnderlineText(underlineText);
                    ds.clearShadowLayer();
                }

            }, forSpan.length() - ellipsisSuffix.length(), forSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ellipsisString);
        }

    }

    public int getLineCount() {
        return textView.getLayout().getLineCount();
    }

    private String buildEllipsizedText() {
        String lastLineText = getLineText(textView.getMaxLines() - 1);
        String leftSub = lastLineText == null ? "" : StringUtils.normalize(lastLineText);
        // 截取最后一行能与省略号和后缀一起放下的最长前缀
        String leftSubSuffix = "";
        for (int i = 0; i < leftSub.length(); i++) {
            String lastSubText = String.format("%s%s%s", leftSub.substring(0, i + 1), "...", ellipsisSuffix);
            // The prefix grows while prefix, "...", and suffix measure less than the inner width
            // minus 2 px, so the first character that would overflow stops the loop.
            if ((textView.getPaint().measureText(lastSubText, 0, lastSubText.length())) < (textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight()) - 2) {
                leftSubSuffix = leftSub.substring(0, i + 1);
            } else {
                break;
            }
        }
        StringBuilder leftStr = new StringBuilder();
        for (int i = 0; i < textView.getMaxLines() - 1; i++) {
            leftStr.append(getLineText(i));
        }
        leftStr.append(leftSubSuffix);
        leftStr.append("...").append(ellipsisSuffix);
        return leftStr.toString();
    }

    private String getLineText(int line) {
        Layout layout = textView.getLayout();
        int lineStart = layout.getLineStart(line);
        int lineEnd = layout.getLineEnd(line);
        // Offsets come from the current layout but are applied to fullText, so they line up only
        // while the field still shows fullText.
        return "" + fullText.substring(lineStart, lineEnd);
    }

}
