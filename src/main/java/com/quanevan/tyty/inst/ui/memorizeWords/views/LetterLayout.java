/*
 * A ViewGroup that places one square TextView per letter in horizontally centred rows with fixed
 * gaps. setLetters builds the children, skipping special characters, and requests layout.
 * onMeasure and onLayout then apply the same rule and start a new row after a fixed number of
 * children. That number depends on the size of the whole letters list, not on the child count:
 * under 17 entries gives 6 per row, otherwise 12, or 9 once setPad has been called. Each child's
 * tag holds its letter's index, which findLetterView uses to find the view.
 */
package com.quanevan.tyty.inst.ui.memorizeWords.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.service.media.model.WordSpelling;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import n1.ClickTracker;

import xp.ResourceUtils;

import y9.FontUtils;

public class LetterLayout extends ViewGroup {
    private List<WordSpelling> letters = new ArrayList<>();
    private boolean pad = false;
    private int columnsSmall = 6;
    private int columnsLarge = 12;
    /**
     * Computed once when the class loads and shared by every instance.
     */
    private static final int horizontalSpacing = AppConfig.AppFlags.dimens.layoutScaler().scale(32);
    private static final int verticalSpacing = AppConfig.AppFlags.dimens.layoutScaler().scale(24);

    public LetterLayout(Context context) {
        super(context);
    }

    public LetterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Row capacity counts every entry in letters, including special characters that produce no
        // view. For example, 15 letters plus 2 specials make 17 entries, so rows hold 12 even
        // though only 15 views exist.
        int rowCapacity = letters.size() < 17 ? columnsSmall : columnsLarge;
        int rowElementCount = 0;

        int rowMaxHeight = 0;
        int totalHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);

            rowElementCount++;
            rowMaxHeight = Math.max(rowMaxHeight, view.getMeasuredHeight());

            // A full row adds its tallest child plus verticalSpacing, while a trailing partial row
            // adds only its height. For example, 8 children 68 px tall at 6 per row give 68 + 24 +
            // 68 = 160.
            if (rowElementCount == rowCapacity) {
                totalHeight += rowMaxHeight + verticalSpacing;
                rowElementCount = 0;
                rowMaxHeight = 0;
            }
        }
        if (rowElementCount > 0) {
            totalHeight += rowMaxHeight;
        }
        setMeasuredDimension(width, totalHeight);
    }

    /**
     * Adds up the row's child widths plus the gaps between them, then starts at half of the
     * leftover width. For example, 4 views of 78 px with 32 px gaps take 408 px, so in a 1000 px
     * row the first view starts at 296. Every child is top-aligned at top.
     */
    private void layoutRow(int startingIndex, int endingIndex, int width, int top, int rowMaxHeight, int rowElementCount) {
        int startPadding = 0;
        for (int i = startingIndex; i <= endingIndex; i++) {
            startPadding += getChildAt(i).getMeasuredWidth();
            if (i != endingIndex) {
                startPadding += horizontalSpacing;
            }
        }
        // Offset by half of the remaining white space to centre the items on the row
        startPadding = (width - startPadding) / 2;

        for (int i = startingIndex; i <= endingIndex; i++) {
            View view = getChildAt(i);
            int measuredWidth = view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight();
            view.layout(startPadding, top, startPadding + measuredWidth, top + measuredHeight);
            startPadding += measuredWidth + horizontalSpacing;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();
        int rowCapacity = letters.size() < 17 ? columnsSmall : columnsLarge;

        int top = 0;
        int startingIndex = 0;
        int rowElementCount = 0;
        int rowMaxHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            rowElementCount++;
            rowMaxHeight = Math.max(rowMaxHeight, child.getMeasuredHeight());

            // A row closes when it is full or when the last child is reached, so a final partial
            // row is laid out too. startingIndex then moves past the closed row.
            if (rowElementCount == rowCapacity || i == getChildCount() - 1) {
                layoutRow(startingIndex, i, width, top, rowMaxHeight, rowElementCount);
                top += rowMaxHeight + verticalSpacing;
                rowElementCount = 0;
                rowMaxHeight = 0;
                startingIndex = i + 1;
            }
        }
    }

    /**
     * The given list is stored and later read by onMeasure and onLayout for row capacity, so it
     * should stay in step with the views built here. All old children are removed first. emm is
     * the side length shared by every square letter view.
     */
    public void setLetters(List<WordSpelling> letters, final LetterClickListener listener) {
        this.letters = letters;
        removeAllViews();

        int emm = AppConfig.AppFlags.dimens.viewScaler().scaleByDevice(78, 68);

        for (final WordSpelling s : letters) {
            if (s.isSpecialCharacters()) {
                continue;
            }
            final TextView letterView = new TextView(getContext());
            letterView.setText(s.getStr());
            // findLetterView reads this tag back as an int to match views to spelling indices.
            letterView.setTag(s.getIndex());
            letterView.setGravity(Gravity.CENTER);
            ResourceUtils.setTextColor(letterView, R.color.ls_color_white);
            ResourceUtils.setBackgroundColor(letterView, R.color.ls_color_gray);
            FontUtils.applyTextStyle(letterView, 16);
            letterView.setLayoutParams(new ViewGroup.LayoutParams(emm, emm));
            letterView
                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(getContext(), R.dimen.font_text_t1, R.dimen.font_text_t2));
            // The final letterView and s are captured, so the listener receives the exact view and
            // spelling that were tapped.
            letterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    AppContext.clickFeedback.play();
                    if (listener != null) {
                        listener.onLetterClick(letterView, s);
                    }
                }
            });
            addView(letterView);
        }
        requestLayout();
    }

    public List<WordSpelling> getLetters() {
        return letters;
    }

    /**
     * Scans every child and keeps the last TextView whose tag equals index. Returns null when no
     * child matches.
     */
    public TextView findLetterView(int index) {
        TextView result = null;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                if ((int) view.getTag() == index) {
                    result = (TextView) view;
                }
            }
        }
        return result;
    }

    /**
     * columnsLarge becomes 9 whatever pad is, so only layouts with 17 or more entries change. The
     * change shows on the next measure and layout.
     */
    public void setPad(boolean pad) {
        this.pad = pad;
        columnsLarge = 9;
    }

    /**
     * Puts every letter view back to white text on gray, the same look setLetters gives new views.
     */
    public void resetColors() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                ResourceUtils.setTextColor(textView, R.color.ls_color_white);
                ResourceUtils.setBackgroundColor(textView, R.color.ls_color_gray);
            }
        }
    }

    public interface LetterClickListener {
        void onLetterClick(TextView textView, WordSpelling spelling);
    }
}
