/*
 * Lays out buttons in a scrollable grid: a vertical LinearLayout under the ScrollView holds
 * horizontal rows, each with lineCount equal-width slots. addRowButton fills the current row and
 * starts a new one once it is full. createRowButton wraps each added item in a GroupButtonHolder.
 * canScroll gates only onTouchEvent.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.quanevan.tyty.common.R;

import buttons.ButtonGroup;
import buttons.GroupButtonHolder;

public class VerticalScrollMultiButtonsView extends ScrollView {

    private LinearLayout contentLayout;
    private LinearLayout currentRow;
    private boolean canScroll = true;
    /**
     * Sets how many items fit in one row; the default is 2.
     */
    private int lineCount = 2;

    public VerticalScrollMultiButtonsView(Context context) {
        this(context, null);
    }

    public VerticalScrollMultiButtonsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalScrollMultiButtonsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalScrollMultiButtonsView);
        // A lineCount of 0 or below never equals a row's child count after the first add, so every
        // item then lands in the same row.
        lineCount = a.getInteger(R.styleable.VerticalScrollMultiButtonsView_lineCount, 2);
        a.recycle();

        init();
    }

    private void init() {
        setSaveEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    public void setCanScroll(boolean value) {
        canScroll = value;
    }


    public View addRowButton(Context context, @LayoutRes int layoutId) {
        if (null == contentLayout) {
            contentLayout = new LinearLayout(context);
            MarginLayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            contentLayout.setLayoutParams(lp);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setGravity(Gravity.TOP);

            addView(contentLayout);
        }

        // start a new row once the current one holds lineCount buttons
        if (null == currentRow || currentRow.getChildCount() == lineCount) {
            currentRow = new LinearLayout(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            currentRow.setLayoutParams(lp);
            currentRow.setOrientation(LinearLayout.HORIZONTAL);
            // weightSum stays at lineCount even in a partial last row, so with lineCount 3 a lone
            // last item takes one third of the width rather than all of it.
            currentRow.setWeightSum(lineCount);
            currentRow.setGravity(Gravity.TOP);

            contentLayout.addView(currentRow);
        }

        View itemView = LayoutInflater.from(context).inflate(layoutId, currentRow, false);

        // A width of 0 with weight 1 splits the row evenly; these params replace whatever the XML
        // root declared.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        itemView.setLayoutParams(layoutParams);
        currentRow.addView(itemView);
        return itemView;
    }

    public LinearLayout getLayout() {
        return contentLayout;
    }

    public FrameLayout getScrollView() {
        return this;
    }

    public ButtonGroup createRowButton(Context context, String title, @DrawableRes int iconId) {
        View view = addRowButton(context, R.layout.layout_group_main_left_button);
        GroupButtonHolder holder = new GroupButtonHolder(view);
        holder.setup(title, iconId);

        return holder;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (true == canScroll) {
            return super.onTouchEvent(ev);
        }
        return false;
    }
}
